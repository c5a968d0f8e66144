package com.telberex.mi1robot;

import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Clase que modela un programa compuesto por una secuencia de comandos.
 * Incorpora los métodos para crear el programa y dividirlo en bloques
 * 
 * @see Comandos
 */
public class Programa {
	private int X;
	private int Y;
	/**
	 * Commands keyed by position, 1 to numero, with no gaps. Once anything has been added, key 1
	 * holds Start. Every method walks keys 1 to numero, so a gap would hand back null.
	 */
	private HashMap<Integer, Comandos> sentencias = new HashMap<Integer, Comandos>();
	private HashMap<Integer, Bloque> bloques;
	/**
	 * numero is both the command count and the highest key in use.
	 */
	private int numero;
	/**
	 * Counts of Repetir, Si and Sino blocks opened and not yet closed.
	 */
	private int numbucles;
	private int numbloques;
	private int numsis;
	private int numsinos;

	/**
	 * Método de creación del programa, se generan todos los parámetros para un funcionamiento correcto del programa
	 * @param X X dond está ubicado el comando Start del programa
	 * @param Y Y donde aparecerá el comando start
	 */
	public Programa(int X, int Y){
		this.X = X;
		this.Y = Y;
		this.numero = 0;
		this.numbucles = 0;
	}

	/**
	 * Devuelve el programa como un HashMap con todos los comandos que lo componen
	 * @return HashMap donde la clave es la posición del comando en el programa
	 */
	public HashMap<Integer, Comandos> getComandos(){
		return this.sentencias;
	}

	/**
	 * Añade un nuevo comando al programa, controla si el orden de los comandos es el adecuado. Por ejemplo si se ha cerrado correctamente un bucle, ...
	 * Si la inserción es correcta la devuelve true, si no lo es devuelve false pero no da información de porque.
	 * 
	 * @param comando El nuevo comando que se desea insertar
	 * @return True si la inserción ha sido correcta, false si ha surgido algún problema que hace que el programa sea inconexo
	 * @see Comandos
	 */
	public boolean addComando(Comandos comando){
		//el primer comando ha de ser Start, para evitar errores anadimos el comando directamente
		if(sentencias.isEmpty()){
			// An empty program accepts only Start, which is placed exactly at (X, Y).
			if(comando instanceof Start && numero == 0){
				comando.setX(X);
				comando.setY(Y);
				sentencias.put(1, comando);
				numero = 1;
				return true;
			}else{
				return false;
			}
		}

		// Closers are checked before openers, so a closer arriving with its counter at zero, or
		// with another kind of block open inside, is refused and nothing is stored.
		if(comando instanceof FinRepeat){
			if(numbucles <= 0 || !(bloqueAbierto() instanceof Repeat)){
				//se ha cerrado un bucle sin haber uno abierto
				return false;
			} else{
				numbucles--;
			}
		}
		
		if(comando instanceof FinIf){
			if(numsis <= 0 || !(bloqueAbierto() instanceof If)){
				//se ha cerrado un si sin haber uno abierto
				return false;
			} else{
				numsis--;
			}
		}
		
		if(comando instanceof FinSino){
			if(numsinos <= 0 || !(bloqueAbierto() instanceof Sino)){
				//se ha cerrado un sino sin haber uno abierto
				return false;
			} else{
				numsinos--;
			}
		}

		if(comando instanceof If){
			numsis++;
		}		
		
		// A Sino is accepted only when the current last command is a FinIf.
		if(comando instanceof Sino){
			Comandos comprobar = sentencias.get(numero);
			if(comprobar instanceof FinIf){
				numsinos++;
			} else{
				//el sino debe ir justo después del cierre de un si
				return false;
			}
			
		}

		if(comando instanceof Repeat){
			numbucles++;
		}
		// Each command sits one command height below the previous one. For example, with Y=40,
		// height 30 and numero=2, the new command goes to y=100 under key 3.
		comando.setX(X);
		comando.setY(Y + comando.getSizeHeight() * numero);
		numero++;
		sentencias.put(numero, comando);
		return true;
	}
	
	/**
	 * Devuelve el Repetir, Si o Sino abierto más interno, el único que puede cerrarse ahora
	 * @return el comando que abre ese bloque, o null si no hay ninguno abierto
	 */
	private Comandos bloqueAbierto(){
		int cerrados = 0;
		for (int i = numero; i > 1; i--){
			Comandos comando = sentencias.get(i);
			if(comando instanceof FinRepeat || comando instanceof FinIf || comando instanceof FinSino){
				cerrados++;
			} else if(comando instanceof Repeat || comando instanceof If || comando instanceof Sino){
				if(cerrados == 0){
					return comando;
				}
				cerrados--;
			}
		}
		return null;
	}
	
	/**
	 * Elimina el comando del programa reestructura el programa
	 * @param comando Comando que se desea eliminar
	 * @return Devuelve true si se ha borrado correctamente, falso si no ha sido posible 
	 */
	public boolean removeComando(Comandos comando){
		// borradas counts removed slots, and later commands shift up by that many.
		int borradas = 0;
		boolean encontrado = false;
		int i;
		for (i = 1; i <= numero; i++){
			if(sentencias.get(i) == comando){
				// Removing Start empties the whole program.
				if(sentencias.get(i) instanceof Start){
					//se quiere borrar el start, eso implica borrar todos los comandos
					sentencias.clear();
					numero = 0;
					numbucles = 0;
					numsis = 0;
					numsinos = 0;
					return true;
				} else if(sentencias.get(i) instanceof Sino){
					// Removes from the Sino up to its matching FinSino, counting nested pairs.
					// Each removed Sino and FinSino cancel out in numsinos.
					encontrado = true;
					int encontrados = 0;
					for(; i<= numero;i++){
						borradas++;
						if(sentencias.get(i) instanceof Sino){
							encontrados++;
							numsinos--;
						}
						if(sentencias.get(i) instanceof FinSino){
							encontrados--;
							numsinos++;
							if(encontrados == 0){
								sentencias.remove(i);
								break;
							}
						}
						sentencias.remove(i);

					}
				} else if(sentencias.get(i) instanceof If){
					// Removes from the If up to its matching FinIf, plus the Sino block that
					// follows it, if there is one.
					encontrado = true;					
					int encontrados = 0;
					for(; i<= numero;i++){
						borradas++;
						if(sentencias.get(i) instanceof If){
							encontrados++;
							numsis--;
						}
						if(sentencias.get(i) instanceof FinIf){
							encontrados--;
							numsis++;
							if(encontrados == 0){
								sentencias.remove(i);
								if(sentencias.get(i+1) instanceof Sino){
									// The inner loop counts the already-removed FinIf slot again,
									// so one is taken off first.
									borradas--;
									//existe un sino entonces borramos el bloque sino tambien
									for(; i<= numero;i++){
										borradas++;
										if(sentencias.get(i) instanceof Sino){
											encontrados++;
											numsinos--;
										}
										if(sentencias.get(i) instanceof FinSino){
											encontrados--;
											numsinos++;
											if(encontrados == 0){
												sentencias.remove(i);
												break;
											}
										}
										sentencias.remove(i);

									}
								}
								break;
							}
						}
						sentencias.remove(i);

					}
				}else if(sentencias.get(i) instanceof Repeat){
					//borramos todo el bloque del repetir
					encontrado = true;					
					// Removes the whole Repetir block up to its matching FinRepeat, nested loops
					// included.
					int encontrados = 0;
					for(; i<= numero;i++){
						borradas++;
						if(sentencias.get(i) instanceof Repeat){
							encontrados++;
							numbucles--;
						}
						if(sentencias.get(i) instanceof FinRepeat){
							encontrados--;
							numbucles++;
							if(encontrados == 0){
								sentencias.remove(i);
								break;
							}
						}
						sentencias.remove(i);
					}
				} else if (sentencias.get(i) instanceof FinSino){
					numsinos++;
					borradas++;
					sentencias.remove(i);
					encontrado = true;
				} else if(sentencias.get(i) instanceof FinIf){
					// A FinIf directly followed by a Sino is kept, because the Sino needs it.
					// Instead it is moved back to its slot and false is returned.
					if(i == numero || (i < numero && !(sentencias.get(i+1) instanceof Sino))){
						//se borra el cierre del if, el if vuelve a quedar abierto
						numsis++;
						borradas++;
						sentencias.remove(i);	
						encontrado = true;					
					} else{					
						//el cierre del if va seguido de un sino, recolocamos el comando y no se borra
						sentencias.get(i).setX(X);
						// Slot i is drawn at Y + height * (i - 1).
						sentencias.get(i).setY(Y + comando.getSizeHeight() * (i - 1));
						return false;
					}
					
				}else if(sentencias.get(i) instanceof FinRepeat){
					//se borra el cierre del bucle, el bucle vuelve a quedar abierto
					numbucles++;
					borradas++;
					sentencias.remove(i);
					encontrado = true;

				} else{
					// se ha encontrado el comando y se borra directamente
					sentencias.remove(i);
					borradas++;
					encontrado = true;
				}
				break;
			}
		}
		//los comandos posteriores a los borrados se desplazan para ocupar el hueco
		for (i++; i <= numero;i++){
			Comandos comandoaux = sentencias.get(i);
			comandoaux.setX(X);
			comandoaux.setY(Y+comando.getSizeHeight()*(i-2-(borradas-1)));
			sentencias.remove(i);
			sentencias.put(i-1-(borradas-1), comandoaux);	
		}
		if(encontrado){
			// numero drops only when something was removed.
			numero = numero - borradas;
		}
		return encontrado;
	}
	
	/**
	 * Devuelve la coordenada X del programa
	 * @return valor de la coordenada X
	 */
	public int getX(){
		return X;
	}
	
	/**
	 * Devuelve la coordenada Y del programa
	 * @return valor de la coordenada Y
	 */
	public int getY(){
		return Y;
	}
	
	/**
	 * Pinta un programa entero
	 * @param g clase grafica que se usará para pintar sobre el canvas
	 * @param xcord coordenada X teniendo en cuenta el scroll 
	 * @param ycord coordenada Y teniendo en cuenta el scroll
	 * @param width ancho del comando
	 * @param height alto del comando
	 * @param comandoSelected comando que está siendo movido ahora
	 */
	public void draw(Graphics g, int xcord, int ycord, int width, int height, Comandos comandoSelected){
		for (int i = 1; i<= numero;i++){
			Comandos comando = sentencias.get(i);
			// A command is drawn only when x >= xcord + 3*width/4 and y >= ycord + height/2. For
			// example, with width 40 and xcord 100, x must be at least 130.
			if(!(-(3*width/4)+comando.getX()<xcord) && !(-(height/2)+comando.getY()<ycord)){
				//no se pinta si el comando seleccionado es el que estamos tratando, ya que estamos moviendolo.
				if(comandoSelected == null || comandoSelected != comando){
					comando.draw(g, xcord, ycord);
				}
			}
		}
	}

	/**
	 * Busca el comando que se ha seleccionado, la coordenada indicada es donde se ha pulsado
	 * En caso de que se encuentre dentro de los límites del comando se devolverá el comando pulsado,
	 * en caso contrario se devolverá null
	 * @param x La coordenada X donde se ha pulsado
	 * @param y La coordenada Y donde se ha pulsado
	 * @return null no se ha encontrado comando, en caso contrario el comando donde se ha hecho click
	 */
	public Comandos buscarcomando(int x, int y){
		for (int i = 1; i<= numero;i++){
			Comandos comando = sentencias.get(i);
			// The edges are inclusive, and the first match in program order wins.
			if((comando.getX() <= x && comando.getX() + comando.getSizeWidth() >= x) && (comando.getY()<= y && comando.getY() + comando.getSizeHeight() >= y)){
				return comando;
			}
		}
		return null;
	}
	
	/**
	 * Nos informa si el programa está vació o no 
	 * @return True si el programa está vació, falso en caso contrario
	 */
	public boolean isEmpty(){
		if(numero <= 0){
			return true;
		} else{
			return false;
		}	
	}
	
	/**
	 * DEvuelve el número de bucles Repetir abiertos del programa
	 * @return número de bucles repetir abiertos del programa
	 */
	public int getNumBucles(){
		return numbucles;
	}
	
	/**
	 * Devuelve el numero de bloques Si abiertos del programa
	 * @return número de bloques Si abiertos del programa
	 */
	public int getNumIf(){
		return numsis;
	}
	
	/**
	 * Devuelve el número de bloques Sino abiertos del programa
	 * @return número de bloques Sino abiertos del programa
	 */
	public int getNumElse(){
		return numsinos;
	}
	
	/**
	 * Coloca el programa en una nueva coordenada X
	 * @param xinicial Nueva coordenada X del programa
	 */
	public void nuevaX(int xinicial){
		X = xinicial;
		
		for (int i = 1; i<= numero;i++){
			Comandos comando = sentencias.get(i);
			comando.setX(X);			
		}
	}

	/**
	 * Recoloca un comando arrastrado en la posición del programa donde se ha soltado
	 * @param comando comando que se ha movido
	 */
	public void cambiarOrden(Comandos comando){		
		// The drop y is read before the shift below moves other commands.
		int yactual = comando.getY();
		if(comando instanceof Start){
			return;
		}
		
		int i;
		for (i = 1; i <= numero;i++){
			if(sentencias.get(i) == comando){
				sentencias.remove(i);
				break;
			} 	
		}
		//hay que redibujar el resto dejando un hueco donde estaba el comando
		i++;
		for (;i<=numero;i++){
			Comandos comandoaux = sentencias.get(i);
			comandoaux.setX(X);
			comandoaux.setY(Y+comando.getSizeHeight()*(i-2));
			sentencias.remove(i);
			sentencias.put(i-1, comandoaux);			
		}
		numero--;
		//calculamos donde hemos dejado el comando para saber donde debe ir.
		//se usa el y de los comandos y su ancho para saber donde se halla
		int caeen = (yactual-Y)/comando.getSizeWidth()+1;
		i = numero;
		numero++;
		// Slot 1 belongs to Start, so the lowest slot allowed is 2.
		if(caeen <= 1){
			caeen = 2;
		}
		if(caeen > numero){
			comando.setX(X);
			comando.setY(Y + comando.getSizeWidth() * (numero-1));	
			sentencias.put(numero, comando);
		} else{
			// Walks backwards, moving key i to i+1 so that no key is overwritten before it has
			// moved. When i reaches caeen - 1, the dropped command goes into slot caeen.
			for (; i >= (caeen-1);i--){
				if(i == (caeen-1)){
					comando.setX(X);
					comando.setY(Y + comando.getSizeWidth() * i);		
					sentencias.put(i+1, comando);
				} else{
					Comandos comandosaux = sentencias.get(i);
					sentencias.remove(i);
					comandosaux.setX(X);
					comandosaux.setY(Y + comandosaux.getSizeWidth() * i);					
					sentencias.put(i+1, comandosaux);
				}
			}
		}
	}
	
	/**
	 * Devuelve el programa como una secuencia de Bloques
	 * @return Devuelve un HashMap donde la clae es el número de bloque y se devuelve el bloque
	 */
	public HashMap<Integer, Bloque>  getBloques(){
		return bloques;
	}
	
	/**
	 * Se encarga de convertir el programa en una secuencia de Bloques
	 * Los Bloques son una secuencia de comandos relacionados, lo modelan una condición de no se cumple la creación de uno nuevo.
	 *
	 */
	public void dividirEnBloques(){
		// Rebuilt from scratch on every call; getBloques returns null until the first call.
		bloques = new HashMap<Integer, Bloque>();
		// Keyed by nesting depth 1 to n, so a closer always links to the innermost open block.
		HashMap<Integer, Bloque> buclesabiertos = new HashMap<Integer, Bloque>();
		HashMap<Integer, Bloque> ifabiertos = new HashMap<Integer, Bloque>();
		HashMap<Integer, Bloque> sinosabiertos = new HashMap<Integer, Bloque>();
		int buclesactivos = 0;
		int ifactivos = 0;
		int sinosactivos = 0;
		numbloques = 0;
		Bloque b = null;
		Bloque anterior;
		
		for(int i = 1; i <=numero;i++){
			Comandos comando = sentencias.get(i);
			if(comando instanceof Repeat){				
				//se acaba el bloque y se comienza uno nuevo
				anterior = b;		
				b = new Bloque();
				b.set_EmpiezaBucle(true);
				numbloques++;
				buclesactivos++;
				bloques.put(numbloques, b);
				anterior.setSalto(b);
				b.setBloquePrecedente(anterior);
				b.anadirSentencia(comando);
				buclesabiertos.put(buclesactivos, b);
			} else if(comando instanceof FinRepeat){
				//se debe crear un bloque nuevo, para la salida del bucle y otro para despues de salto
				b.anadirSentencia(comando);
				Bloque elegido = buclesabiertos.get(buclesactivos);
				((FinRepeat) comando).set_Adonde(elegido);
				anterior = b;
				b = new Bloque();
				b.setBloquePrecedente(anterior);
				numbloques++;
				bloques.put(numbloques, b);
				elegido.set_BloqueDespuesBucle(b);
				buclesabiertos.remove(buclesactivos);
				buclesactivos--;
			} else if(comando instanceof If){	
				//se acaba el bloque y se comienza uno nuevo
				anterior = b;		
				b = new Bloque();					
				anterior.setSalto(b);
				numbloques++;
				ifactivos++;
				bloques.put(numbloques, b);
				b.setBloquePrecedente(anterior);
				b.anadirSentencia(comando);
				ifabiertos.put(ifactivos, b);
			} else if(comando instanceof FinIf){
				//se debe crear un bloque nuevo, para la salida del bucle y otro para despues de salto
				b.anadirSentencia(comando);
				Bloque elegido = ifabiertos.get(ifactivos);
				anterior = b;
				b = new Bloque();
				b.setBloquePrecedente(anterior);
				((FinIf) comando).set_Adonde(b);
				numbloques++;
				bloques.put(numbloques, b);
				elegido.set_BloqueDespuesBucle(b);
				ifabiertos.remove(ifactivos);
				ifactivos--;
				//si el siguiente comando es sino hay que tratarlo
				if(i+1 <= numero){					
					// When a Sino follows, it is added to the block after the FinIf, the FinIf
					// jumps instead to a new block b2, and i++ skips the Sino.
					Comandos comandoaux = sentencias.get(i+1);
					if(comandoaux instanceof Sino){
						b.anadirSentencia(comandoaux);
						//creamos el bloque correspondiente
						Bloque b2 = new Bloque();
						((FinIf) comando).set_Adonde(b2);
						numbloques++;
						bloques.put(numbloques, b2);
						b2.setBloquePrecedente(b);
						sinosactivos++;
						sinosabiertos.put(sinosactivos, b2);
						
						//como ya hemos insertado el sino podemos saltárnoslo
						i++;
					}
				}
				
			} else if(comando instanceof FinSino){
				//se cierra el sino y se continua en el bloque posterior al sino
				b.anadirSentencia(comando);
				// Execution continues in the b2 block of the innermost open Sino.
				b = sinosabiertos.get(sinosactivos);
				sinosabiertos.remove(sinosactivos);
				sinosactivos--;
				((FinSino) comando).set_Adonde(b);
			} else{
				// b is null only for the first command, Start.
				if(b == null){
					//este es el bloque de Start
					b = new Bloque();
					b.set_EmpiezaBucle(false);
					numbloques++;
					bloques.put(numbloques, b);					
				}
				b.anadirSentencia(comando);
			}
		}		
	}
	
	public void save(BufferedWriter writer) throws IOException{
		// Writes one command per line with CRLF, in program order, Start included.
		for (int i = 1; i<= numero;i++){			
			Comandos comando = sentencias.get(i);
			comando.save(writer);	
			writer.write("\r\n");
		}
	}
}
