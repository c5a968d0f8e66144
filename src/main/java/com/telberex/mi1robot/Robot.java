package com.telberex.mi1robot;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *	-> Clase Robot que define al personaje principal
 *
 */
public class Robot {

	/** Coleccion de imagenes del Robot. */
	private ArrayList<Bitmap> robot;
	/** Variable que guarda la direccion del Robot.
	 *  Abajo = 0
	 *  Arriba = 1
	 *  Izquierda = 2
	 *  Derecha = 3
	 *  Direccion/Imagen del robot.*/
	private int direccion;
	/** Posicion en el eje X. */
	private int X;
	/** Posicion en el eje Y. */
	private int Y;
	/** Incremento o decremento en el posicionamiento. */
	private int velocidad;
	/** Modificador de imagenes para la transformacion especial. */
	private int modificador;

	/**
	 * hilo holds the id of the thread that put the robot to sleep, and is -1 while awake.
	 */
	private boolean dormido=false;
	private long hilo=-1;

	/**
	 *	Constructor Robot que crea un objeto a partir de su
	 *	coleccion de imagenes.
	 *	@param	robot	Coleccion de imagenes correspondiente al robot.
	 */
	public Robot(ArrayList<Bitmap> robot){
		this.robot=robot;
		// The robot starts facing down, at normal speed and untransformed.
		direccion=0;
		velocidad=1;
		modificador=0;
		dormido=false;
	}
	/**
	 *	Imprime una nueva coleccion de imagenes correspondiente al Robot.
	 *	@param	robot	Coleccion de imagenes correspondiente al comando.
	 */
	public void setRobot(ArrayList<Bitmap> robot){
		this.robot=robot;
	}
	/**
	 *	Obtiene la coleccion de imagenes del Robot.
	 */
	public ArrayList<Bitmap> getRobot(){
		return robot;
	}
	/**
	 *	Obtiene una imagen del robot segun el indice pasado de la lista.
	 *	@param	indice	Posicion del elemento de la lista.
	 */
	public Bitmap getImagenRobot(int indice){
		// Walks indice steps through the list. indice must be between 0 and size-1, or next()
		// throws NoSuchElementException.
		Iterator<Bitmap> iterador=robot.iterator();
		for(int i=0;i<indice;i++)
			iterador.next();
		return iterador.next();
	}
	/**
	 *	Inserta la imagen pasada en la lista de imagenes del robot.
	 *	@param	robotimagen		Imagen a aniadir.
	 *	@param	indice			Posicion para aniadir la imagen que compone al robot.
	 */
	public void setImagenRobot(Bitmap robotimagen, int indice){
		robotimagen.getImagen().getScaledInstance(65, 75,  java.awt.Image.SCALE_DEFAULT);
		// This builds a new list with the image inserted at indice, and later images move one
		// place right. For example, [a,b,c] with indice 1 gives [a,x,b,c]. The old list object is
		// left untouched. indice may be at most size.
		ArrayList<Bitmap> aux=new ArrayList<Bitmap>();
		Iterator<Bitmap> iterador=robot.iterator();
		for(int i=0;i<indice;i++){
			aux.add(iterador.next());
		}
		aux.add(robotimagen);
		while(iterador.hasNext()){
			aux.add(iterador.next());
		}
		robot=aux;
	}
	/**
	 *	Establece la direccion para mirar del Robot.
	 *	@param direccion	Valor de la direccion.
	 */
	public void setDireccion(int direccion){
		this.direccion=direccion;
	}
	/**
	 *	Obtiene la direccion del Robot.
	 */
	public int getDireccion(){
		return direccion;
	}
	/**
	 *	Obtiene la posicion X.
	 */
	public int getX(){
		return X;
	}
	/**
	 *	Obtiene la posicion Y.
	 */
	public int getY(){
		return Y;
	}
	/**
	 *	Establece la posicion X.
	 *	@param X	Valor de la posicion X.
	 */
	public void setX(int X){
		this.X=X;
	}
	/**
	 *	Establece la posicion Y.
	 *	@param Y	Valor de la posicion Y.
	 */
	public void setY(int Y){
		this.Y=Y;
	}
	/**
	 *	Pinta en el lienzo el personaje principal (Robot).
	 *	@param	g	Lienzo.
	 */
	public void draw(Graphics g){
		Iterator<Bitmap> iterador=robot.iterator();
		// The image index is direction plus modifier. Images 0-3 are the normal facings and 4-7
		// the transformed ones, so a left-facing (2) transformed (4) robot draws image 6. This
		// needs at least 8 images once transformed.
		for(int i=0; i<direccion+modificador;i++)
			iterador.next();
		Bitmap robotdibujar=iterador.next();
		// X and Y are the robot's center, so the image is offset by half its width and height.
		g.drawImage(robotdibujar.getImagen(), this.X-robotdibujar.getWidth()/2, this.Y-robotdibujar.getHeight()/2, null);
	}
	/**
	 *	Mueve el robot 20 pixeles en el mapa y detecta bordes.
	 *	@param	direccion	Direccion en la que se mueve.
	 *	@param	tablero		Tablero donde transcurre el juego.
	 */
	public void mover(int direccion, Tablero tablero){
		// Each step is 20 pixels. Because the position is the center, edge checks add half the
		// size of image 0. A step that would cross an edge places the robot flush against it. For
		// example, with height 75 (half 37), board height 600 and Y 570: 570+20+37=627 > 600, so Y
		// becomes 563. Facing is updated even when the move is clamped. Values outside 0-3 change
		// nothing.
		switch(direccion){
		case 0: //Mover abajo
			this.direccion=0;
			if(this.getY()+20+robot.get(0).getHeight()/2<=tablero.get_Yescenario())
				this.setY(this.getY()+20);
			else
				this.setY(tablero.get_Yescenario()-robot.get(0).getHeight()/2);
			break;
		case 1: //Mover arriba
			this.direccion=1;
			if(this.getY()-20-robot.get(0).getHeight()/2>=0)
				this.setY(this.getY()-20);
			else
				this.setY(0+robot.get(0).getHeight()/2);
			break;
		case 2: //Mover izquierda
			this.direccion=2;
			if(this.getX()-20-robot.get(0).getWidth()/2>=0)
				this.setX(this.getX()-20);
			else
				this.setX(0+robot.get(0).getWidth()/2);
			break;
		case 3: //Mover derecha
			this.direccion=3;
			if(this.getX()+20+robot.get(0).getWidth()/2<=tablero.get_Xescenario())
				this.setX(this.getX()+20);
			else
				this.setX(tablero.get_Xescenario()-robot.get(0).getWidth()/2);
			break;
		}
	}
	/**
	 *	Salta una distancia de 60 pixeles y detecta bordes.
	 *	@param	tablero		Tablero donde transcurre el juego.
	 */
	public void saltar(Tablero tablero) {
		// The jump uses the current facing, not a parameter. It covers 60 pixels, three steps,
		// with the same edge clamping as mover.
		switch(direccion){
		case 0: //Mover abajo
			if(this.getY()+60+robot.get(0).getHeight()/2<=tablero.get_Yescenario())
				this.setY(this.getY()+60);
			else
				this.setY(tablero.get_Yescenario()-robot.get(0).getHeight()/2);
			break;
		case 1: //Mover arriba
			if(this.getY()-60-robot.get(0).getHeight()/2>=0)
				this.setY(this.getY()-60);
			else
				this.setY(0+robot.get(0).getHeight()/2);
			break;
		case 2: //Mover izquierda
			if(this.getX()-60-robot.get(0).getWidth()/2>=0)
				this.setX(this.getX()-60);
			else
				this.setX(0+robot.get(0).getWidth()/2);
			break;
		case 3: //Mover derecha
			if(this.getX()+60+robot.get(0).getWidth()/2<=tablero.get_Xescenario())
				this.setX(this.getX()+60);
			else
				this.setX(tablero.get_Xescenario()-robot.get(0).getWidth()/2);
			break;
		}
	}
	/**
	 * 	Obtiene el valor de la velocidad.
	 */
	public int getVelocidad() {
		return velocidad;
	}
	/**
	 * 	Establece el valor de la velocidad.
	 *	@param	velocidad	Valor de la velocidad.
	 */
	public void setVelocidad(int velocidad) {
		this.velocidad = velocidad;
	}
	/**
	 *	Alterna el modificador entre 0 y 4 para obtener una transformacion especial.
	 */
	public void transformarse() {
		// The modifier toggles between 0 and 4 so that draw switches between the two sets of four
		// images.
		if(modificador==0)
			modificador=4;
		else
			modificador=0;
	}
	/**
	 *	Obtiene el modificador de la transformacion (mayor que 0 si ha sido transformado).
	 */

	public int get_Transformacion() {
		return modificador;
	}

	public boolean dormido(){
		return dormido;
	}

	/**
	 *	Duerme al robot guardando el hilo; solo ese mismo hilo puede despertarlo.
	 *	@param	thread	Identificador del hilo.
	 */
	public void hibernar(long thread){
		// The first call puts the robot to sleep and records the caller. A later call wakes it
		// only if it comes from that same thread. Calls from other threads while asleep are
		// ignored.
		if(!dormido()){
			dormido=true;
			hilo=thread;
		}else if(thread==hilo){
			dormido=false;
			hilo=-1;
		}
	}
}
