/*
 * Runs the whole visible application on one Swing panel: splash, main menu, programming screen,
 * two-page help and timed credits, chosen by the estado field and drawn by paint. The constructor
 * builds the robot, the stage and a palette of command templates, and a one-shot timer then
 * attaches the key and mouse listeners. On the programming screen a press picks a template clone
 * or a program's command, a drag moves it or scrolls the program area, and a release places it,
 * sometimes after a dialog that sets its parameter. Play starts one Ejecucion thread per program,
 * and hiloterminado forgets each finished one by its id.
 */
package com.telberex.mi1robot;

import com.github.sarxos.webcam.Webcam;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/**
 * Extends JPanel and does all of its own drawing in paint over a fixed 800 by 480 surface. The
 * geometry, from the palette positions to the menu hit boxes, comes from the width and height
 * fields, not from the panel's real size, so resizing the window moves no hit area.
 */
public class Tablero extends JPanel {
	private static final long serialVersionUID = 4390457115518427197L;
	/**
	 * Robot drawn on the stage. Its position is in stage pixels and starts at the stage centre,
	 * and the popup menu can replace its first four images.
	 */
	private Robot robot;
	/**
	 * Stage background. paint asks it for the color under the robot to fill the swatch in the
	 * control strip, and the popup actions replace its image.
	 */
	private Escenario escenario;
	/**
	 * Palette templates shown in the top-right area. Presses and file loading take clone() copies
	 * of them and never place a template itself into a program, so a template's position and
	 * default parameters stay fixed.
	 */
	private ArrayList <Comandos> panelcomandos;
	/**
	 * Command currently held by the mouse, or one just dropped that is waiting for its parameter
	 * dialog; null when nothing is held. paint draws it last so it sits above everything else.
	 */
	private Comandos comandoSelected;
	/**
	 * Program the held command was taken from, or the program a new command was dropped into while
	 * its parameter dialog is open; abortarComando uses it to know where to remove the command
	 * from. It stays null while a fresh palette clone is being dragged.
	 */
	private Programa programaSelected;
	/**
	 * Programs laid out left to right in the bottom-right area, each begun by a Start. It is
	 * replaced by a new list, not cleared, when the menu clears programs, when a load starts or
	 * fails, and when the programming screen is entered.
	 */
	private ArrayList <Programa> programas;
	/**
	 * Logical drawing size, fixed at 800 by 480 below. Every region is a fraction of these two
	 * values: for example the palette and program column starts at 3*width/4 = 600 and the program
	 * area at height/2 = 240.
	 */
	private int width;
	private int height;
	/**
	 * Scroll offset of the program area, changed by dragging empty space there. It is passed to
	 * Programa.draw and added to mouse positions when searching programs; it is clamped at zero
	 * but has no upper bound.
	 */
	private int xescritorio;
	private int yescritorio;
	/**
	 * Stage size, 600 by 360, from 3*width/4 and 3*height/4. Half of each gives the robot's reset
	 * position (300, 180), and the getters hand both values to other code.
	 */
	private int xescenario;
	private int yescenario;
	/**
	 * True from a press on empty program area until the release, so mouseDragged scrolls instead
	 * of moving a command.
	 */
	private boolean moviendose;
	/**
	 * Last mouse position seen while scrolling; each drag event scrolls by the distance from it
	 * and then overwrites it.
	 */
	private int xvieja;
	private int yvieja;
	/**
	 * Execution thread started last; the full set of running threads is kept in prejecucion.
	 */
	private Ejecucion ejecucion;
	/**
	 * Last digit or letter typed on the programming screen, as an uppercase string. It starts as a
	 * dash, is drawn in the control strip and is handed out by get_ultimaletra.
	 */
	private String ultimaletra;
	boolean tecladoactivo;
	/**
	 * Running program threads. Null means nothing runs: paint then shows the idle play icon and
	 * presses reach the editor. While it is non-null, the stop button is the one thing on the
	 * programming screen that answers a press.
	 */
	private ArrayList <Ejecucion> prejecucion;
	/**
	 * Screen being shown: 1 splash, 2 main menu, 3 programming, 4 help, 5 credits. paint, the key
	 * handler and both mouse handlers branch on it.
	 */
	private int estado;
	/**
	 * Five-second timer that ends the splash; it stops itself on its first firing, so it runs
	 * once.
	 */
	private Timer timer;
	/**
	 * Menu music clip. Each loadSound call replaces it with a new Clip, and detenerSonido stops
	 * and closes it.
	 */
	private Clip sndPool;
	/**
	 * Credits timer, created anew on each visit to the credits and stopped when they end or Escape
	 * is pressed.
	 */
	private Timer creditos;
	/**
	 * Credits page to draw, 0 to 28. Page 0 shows the title alone, and the timer raises it by one
	 * each time count reaches another multiple of five.
	 */
	private int fase;
	/**
	 * Seconds spent in the credits, raised by five on each tick of the five-second timer, so count
	 * equals 5*fase until it reaches 145 and the credits end.
	 */
	private int count;
	/**
	 * Help page, 1 or 2. It is set to 1 on entering help and switched by the arrow buttons that
	 * mousePressed tests.
	 */
	private int pestaña;
	
	/**
	 * Right-click menu of the programming screen, built at the end of the constructor from the
	 * action listeners defined there.
	 */
	private JPopupMenu popup;
	
	/**
	 * File chooser kept in a field; each menu action builds a fresh one before showing it, so no
	 * setting carries over between dialogs.
	 */
	private JFileChooser chooser = null;
	
	/**
	 * String table for every visible text. Being static, it is shared by all Tablero instances and
	 * reachable from other classes; the constructor replaces it, and dialogs and paint pass their
	 * Spanish keys through getCadena.
	 */
	public static LanguageStrings lengua = null;

	/**
	 * JLayer player of the credits music, or null when its construction failed. After each credits
	 * visit the code builds a new one from the same resource.
	 */
	Player player;
	/**
	 * Thread that plays the credits music through player; it is interrupted when the credits end
	 * or Escape is pressed.
	 */
	HiloMusical hilo;
	
	/**
	 * Builds the whole model before the panel is shown: music, language, robot, palette, stage,
	 * the splash timer and the popup actions. mpr is the parent of the dialogs opened by those
	 * actions. The input listeners are added by the splash timer, not here, so nothing reacts to
	 * input while estado is 1.
	 */
	public Tablero(MiPrimerRobot mpr)
	{	
		// Inicializamos Sonido Game
		InputStream in;		
		// The MP3 is wrapped in a BufferedInputStream and given to the Player now, but it only
		// plays once the credits open. A JavaLayerException leaves player null, which the credits
		// and Escape code test before use.
		try{	 
			in = getClass().getResourceAsStream("creditosmusic.mp3");
			BufferedInputStream bis = new BufferedInputStream(in);
			player = new Player(bis);
		}
		catch (JavaLayerException e) {
			e.printStackTrace();
			player = null;
		}
	
		// Picks the string table from the default locale's language: en gives English, and es or
		// any other language gives Spanish. The country code is passed along unchanged.
		Locale local = Locale.getDefault();
		String pais = local.getCountry();
		String idioma = local.getLanguage();
		switch (idioma){
		case "es":
			lengua = new LanguageStringsES(pais, idioma);
			break;
		case "en":
			lengua = new LanguageStringsEN(pais, idioma);
			break;
		default:
			lengua = new LanguageStringsES(pais, idioma);
			break;
		}
		
		// Starts on the splash screen; the five-second timer below moves on to the menu.
		estado = 1;
		// Focus is what lets the key listener added later receive key presses at all.
		setFocusable (true); // habilitamos focus
		
		ArrayList <Bitmap> robotgraficos = new ArrayList <Bitmap> ();		
		width = 800;
		height = 480;
		// Eight robot frames at 65 by 75, the four humanoid images first and then four dog images.
		// The popup action that replaces frames 0 to 3 loads its files at the same 65 by 75 size.
		robotgraficos.add(new Bitmap ("robothumanoide0.png", 65, 75));
		robotgraficos.add(new Bitmap ("robothumanoide3.png", 65, 75));
		robotgraficos.add(new Bitmap ("robothumanoide1.png", 65, 75));
		robotgraficos.add(new Bitmap ("robothumanoide2.png", 65, 75));
		robotgraficos.add(new Bitmap ("perro0.png", 65, 75));
		robotgraficos.add(new Bitmap ("perro3.png", 65, 75));
		robotgraficos.add(new Bitmap ("perro1.png", 65, 75));
		robotgraficos.add(new Bitmap ("perro2.png", 65, 75));
		robot = new Robot (robotgraficos);
		// Palette icons at 32 by 32, loaded here and handed to the templates below; the help page
		// builds its own copies in paint.
		Bitmap mArrowDown = new Bitmap ("arrowdown.png", 32, 32);
		Bitmap mArrowUp = new Bitmap ("arrowup.png", 32, 32);
		Bitmap mArrowLeft = new Bitmap ("arrowleft.png", 32, 32);
		Bitmap mArrowRight = new Bitmap ("arrowright.png", 32, 32);
		Bitmap mWait = new Bitmap ("wait.png", 32, 32);
		Bitmap mStart = new Bitmap ("start.png", 32, 32);
		Bitmap mSpeed = new Bitmap ("speed.png", 32, 32);
		Bitmap mRepeat = new Bitmap ("repeat.png", 32, 32);
		Bitmap finbucle = new Bitmap ("finbucle.png", 32, 32);
		Bitmap msaltar = new Bitmap ("saltar.png", 32, 32);
		Bitmap mtransformar = new Bitmap ("transformarse.png", 32, 32);
		Bitmap msaludar = new Bitmap ("saludar.png", 32, 32);
		Bitmap mdormir = new Bitmap ("dormir.png", 32, 32);
		Bitmap mpintar = new Bitmap ("color.png", 32, 32);
		Bitmap mbailar = new Bitmap ("bailar.png", 32, 32);
		Bitmap mSi = new Bitmap ("si.png", 32, 32);
		Bitmap mFinSi = new Bitmap ("finsi.png", 32, 32);
		Bitmap mSino = new Bitmap ("sino.png", 32, 32);
		Bitmap mFinSino = new Bitmap ("finsino.png", 32, 32);

		// Default stage image at 600 by 360, the same size the file and webcam options produce and
		// the area left of x = 600 and above y = 360.
		Bitmap aux = new Bitmap ("roboticafondo.jpg", 600, 360);
		escenario = new Escenario(aux);
		comandoSelected = null;		
		panelcomandos = new ArrayList <Comandos> ();
		// Palette grid: columns start at 3*width/4 = 600 and step by one icon width, rows start at
		// height/20 = 24 and step by one and a half icon heights. With 32-pixel icons the first
		// row sits at x = 616, 648, 680, 712, 744 and y = 24. The first argument of Movimiento is
		// the direction, 0 down, 1 up, 2 left, 3 right, which the loader matches against abajo,
		// arriba, izquierda and derecha.
		panelcomandos.add(new Movimiento (0, 3*width/4 + mArrowDown.getWidth()/2, 1*height/20, mArrowDown));
		panelcomandos.add(new Movimiento (1, 3*width/4 + (int)(1.5*mArrowUp.getWidth()), 1*height/20, mArrowUp));
		panelcomandos.add(new Movimiento (2, 3*width/4 + (int)(2.5*mArrowLeft.getWidth()), 1*height/20, mArrowLeft));
		panelcomandos.add(new Movimiento (3, 3*width/4 + (int)(3.5*mArrowRight.getWidth()), 1*height/20, mArrowRight));
		panelcomandos.add (new Saltar (3*width/4 + (int)(4.5*mArrowRight.getWidth()), 1*height/20, msaltar));
		// Second row at y = 24 + 1.5*32 = 72: Start, Wait, Speed, Repeat and FinRepeat.
		// mousePressed finds a template by testing the press against each template's own x, y and
		// size, so these positions are also its hit box.
		panelcomandos.add(new Start (3*width/4 + mStart.getWidth()/2, (int)(1*height/20 + 1.5*mStart.getHeight()), mStart));
		panelcomandos.add(new Wait (3*width/4 + (int)(1.5*mWait.getWidth()), (int)(1*height/20 + 1.5*mWait.getHeight()), mWait));
		panelcomandos.add(new Speed (3*width/4 + (int)(2.5*mSpeed.getWidth()), (int)(1*height/20 + 1.5*mSpeed.getHeight()), mSpeed));
		panelcomandos.add(new Repeat (3*width/4 + (int)(3.5*mRepeat.getWidth()), (int)(1*height/20 + 1.5*mRepeat.getHeight()), mRepeat));
		panelcomandos.add(new FinRepeat (3*width/4 + (int)(4.5*mStart.getWidth()), (int)(1*height/20 + 1.5*mStart.getHeight()), finbucle));
		// Third row at y = 24 + 3*32 = 120 holds the action commands and the paint command.
		panelcomandos.add (new Transformar (3*width/4 + mStart.getWidth()/2, 1*height/20 + 3*mStart.getHeight(), mtransformar));
		panelcomandos.add (new Saludar (3*width/4 + (int)(1.5*mStart.getWidth()), 1*height/20 + 3*mStart.getHeight(), msaludar));
		panelcomandos.add (new Dormir (3*width/4 + (int)(2.5*mStart.getWidth()), 1*height/20 + 3*mStart.getHeight(), mdormir));
		panelcomandos.add (new Bailar (3*width/4 + (int)(3.5*mStart.getWidth()), 1*height/20 + 3*mStart.getHeight(), mbailar));
		panelcomandos.add (new ColorComando (3*width/4 + (int)(4.5*mStart.getWidth()), 1*height/20 + 3*mStart.getHeight(), mpintar));
		// Fourth row at y = 24 + 4.5*32 = 168 holds the conditional blocks; the help page lists
		// the other palette icons but none of these four.
		panelcomandos.add (new If (3*width/4 + mStart.getWidth()/2, (int)(1*height/20 + 4.5*mStart.getHeight()), mSi));
		panelcomandos.add (new FinIf (3*width/4 + (int)(1.5*mStart.getWidth()), (int)(1*height/20 + 4.5*mStart.getHeight()), mFinSi));
		panelcomandos.add (new Sino (3*width/4 + (int)(2.5*mStart.getWidth()), (int)(1*height/20 + 4.5*mStart.getHeight()), mSino));
		panelcomandos.add (new FinSino (3*width/4 + (int)(3.5*mStart.getWidth()), (int)(1*height/20 + 4.5*mStart.getHeight()), mFinSino));

		// Starts with no programs, the program area scrolled to its origin, and a dash as the last
		// key.
		programas = new ArrayList <Programa> ();
		xescritorio = 0;
		yescritorio = 0;
		moviendose = false;
		ultimaletra = "-";
		tecladoactivo = false;
		xescenario = 3*width/4;
		yescenario = 3*height/4;
		// Robot starts at the stage centre (300, 180); the reset action in the popup menu repeats
		// this.
		robot.setX(xescenario/2);
		robot.setY(yescenario/2);		

		// After five seconds of splash: switch to the menu, stop the timer, attach the input
		// listeners and start the menu music. Audio failures are swallowed, so a missing file or
		// line leaves the menu silent instead of stopping the switch.
		timer= new Timer(5000, new ActionListener(){
			public void actionPerformed (ActionEvent e)
			{
				estado = 2;
				timer.stop();
				// Adding the listeners here rather than in the constructor makes keys and clicks
				// during the splash have no effect, and since the timer stopped itself they are
				// added once.
				addKeyListener(new teclado());
				addMouseListener (new raton());
				addMouseMotionListener (new ratonmovimiento ());    
				try {
					loadSound("intro.wav");
					sndPool.start();
				} catch (UnsupportedAudioFileException | IOException
						| LineUnavailableException | IllegalArgumentException e1) {}
				repaint();
			}
		});
		timer.start();		
		
		// Clears the programs by replacing the list; the robot, the stage and the scroll offset
		// are left as they are.
		ActionListener borrarprogramas = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{	
				programas = new ArrayList <Programa> ();
				repaint();
			}
		};
		
		// Puts the robot back at the stage centre, computed from xescenario and yescenario.
		ActionListener recolocarrobot = new ActionListener ()
		{
			public void actionPerformed (ActionEvent event)
			{	
				robot.setX(xescenario/2);
				robot.setY(yescenario/2);
				repaint();
			}
		};
			
		// Takes a frame from the webcam library's default camera, scales it to the 600 by 360
		// stage and installs it as the stage image. A camera that does not open shows a message
		// and returns. The camera is closed before the null check, so it is released whether or
		// not a frame came back.
		ActionListener cambiarescenariowebcam = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{				
				try
				{
					Webcam webcam = Webcam.getDefault();
					if (webcam.open() == false)
					{
						JOptionPane.showMessageDialog(mpr, lengua.getCadena("No se puede acceder a la webcam"));
						return;
					}
					BufferedImage image = webcam.getImage();
					image = webcam.getImage();
					webcam.close();
					
					if (image == null)
					{
						JOptionPane.showMessageDialog(mpr, lengua.getCadena("No se ha podido obtener la imagen"));
						return;
					}

					// redimensionamos la imagen
					BufferedImage bufim = new BufferedImage (600, 360, BufferedImage.TYPE_INT_RGB);
					// Scales the frame onto a new RGB buffer with bilinear interpolation by giving
					// full source and destination rectangles. A 640 by 480 frame, for example, is
					// stretched to 600 by 360, so the aspect ratio is not kept.
					Graphics2D g = bufim.createGraphics();
					g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
							   RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					g.drawImage(image, 0, 0, 600, 360, 0, 0, image.getWidth(), image.getHeight(), null);
					g.dispose();

					// The scaled buffer goes into the existing stage bitmap, whereas the file
					// option installs a new Bitmap.
					escenario.getEscenario().setImagenBufeada(bufim);
					repaint();
					return;
				}
				catch (Exception e)
				{
					// Any exception while reaching the camera or scaling ends with the same
					// message as a missing frame.
					JOptionPane.showMessageDialog(mpr, lengua.getCadena("No se ha podido obtener la imagen"));
					return;
				}
			}
		};
			
		// Replaces the first four robot frames from image files. The user first picks 1 or 4: with
		// 1, one file fills frames 0 to 3; with 4, four dialogs titled up, down, left and right
		// fill frames 0 to 3 in that order.
		ActionListener cambiarrobot = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{	
				String seleccion = (String) JOptionPane.showInputDialog(mpr, lengua.getCadena("Indica si desea importar 1 o 4 imagenes"), lengua.getCadena("Número gráficos del Robot"), JOptionPane.QUESTION_MESSAGE, null, new Object[]{"1", "4"}, "1");
				// si no se selecciona nada salimos
				
				int selaux;
				try 
				{
					// Cancelling the choice dialog yields null, which parseInt rejects, so the
					// action ends without any change.
					selaux = Integer.parseInt(seleccion);
				}
				catch (Exception e)
				{
					return;
				}

				if ((selaux != 1) && (selaux != 4)) return;

				switch (selaux)
				{
					// solo se añade una imagen
					case 1:
						chooser = new JFileChooser(); 
					    chooser.setDialogTitle(lengua.getCadena("Seleccionar unico gráfico del robot"));
					    chooser.setMultiSelectionEnabled(false);
					    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		 
					    // open
					    int sel = chooser.showOpenDialog(mpr);
					    if (sel == JFileChooser.APPROVE_OPTION)
					    {
					    	File selectedFile = chooser.getSelectedFile();
							String nombre = selectedFile.getAbsolutePath();
					    	// The extension test runs on the absolute path and is case sensitive,
					    	// so photo.PNG is not accepted; a rejected file leaves the frames
					    	// unchanged without a message.
					    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
					    	{
					    		// One Bitmap object is handed to all four frame slots.
					    		Bitmap newrobotimagen = new Bitmap(selectedFile, 65, 75);
					    		robot.setImagenRobot(newrobotimagen, 0);
					    		robot.setImagenRobot(newrobotimagen, 1);
					    		robot.setImagenRobot(newrobotimagen, 2);
					    		robot.setImagenRobot(newrobotimagen, 3);
					    	}
					    }					
					break;
					
					// Se añaden cuatro imagenes
					case 4:
						Bitmap newrobotimagen0 = null;
						Bitmap newrobotimagen1 = null;
						Bitmap newrobotimagen2 = null;
						Bitmap newrobotimagen3 = null;
						
						chooser = new JFileChooser(); 
					    chooser.setDialogTitle(lengua.getCadena("Seleccionar gráfico Robot-Arriba"));
					    chooser.setMultiSelectionEnabled(false);
					    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		 
					    // open
					    int sel1 = chooser.showOpenDialog(mpr);
					    // Cancelling any of the four dialogs returns before a frame is touched, so
					    // a partial choice never reaches the robot.
					    if (sel1 == JFileChooser.APPROVE_OPTION)
					    {
					    	File selectedFile = chooser.getSelectedFile();
							String nombre = selectedFile.getAbsolutePath();
					    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
					    	{
					    		newrobotimagen0 = new Bitmap(selectedFile, 65, 75);
					    	}
					    }
					    else return;

					    
						chooser = new JFileChooser(); 
					    chooser.setDialogTitle(lengua.getCadena("Seleccionar gráfico Robot-Abajo"));
					    chooser.setMultiSelectionEnabled(false);
					    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					 
					    // open
					    int sel2 = chooser.showOpenDialog(mpr);
					    if (sel2 == JFileChooser.APPROVE_OPTION)
					    {
					    	File selectedFile = chooser.getSelectedFile();
							String nombre = selectedFile.getAbsolutePath();
					    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
					    	{
					    		newrobotimagen1 = new Bitmap(selectedFile, 65, 75);
					    	}
					    }
					    else return;

						chooser = new JFileChooser(); 
					    chooser.setDialogTitle(lengua.getCadena("Seleccionar gráfico Robot-Izquierda"));
					    chooser.setMultiSelectionEnabled(false);
					    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					 
					    // open
					    int sel3 = chooser.showOpenDialog(mpr);
					    if (sel3 == JFileChooser.APPROVE_OPTION)
					    {
							File selectedFile = chooser.getSelectedFile();
							String nombre = selectedFile.getAbsolutePath();
					    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
					    	{
					    		newrobotimagen2 = new Bitmap(selectedFile, 65, 75);
					    	}
					    }
					    else return;
					    
						chooser = new JFileChooser(); 
					    chooser.setDialogTitle(lengua.getCadena("Seleccionar gráfico Robot-Derecha"));
					    chooser.setMultiSelectionEnabled(false);
					    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					 
					    // open
					    int sel4 = chooser.showOpenDialog(mpr);
					    if (sel4 == JFileChooser.APPROVE_OPTION)
					    {
					    	File selectedFile = chooser.getSelectedFile();
							String nombre = selectedFile.getAbsolutePath();
					    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
					    	{
					    		newrobotimagen3 = new Bitmap(selectedFile, 65, 75);
					    	}
					    }
					    else return;

						// The frames are set only after all four dialogs have been accepted.
						robot.setImagenRobot(newrobotimagen0, 0);
						robot.setImagenRobot(newrobotimagen1, 1);
						robot.setImagenRobot(newrobotimagen2, 2);
						robot.setImagenRobot(newrobotimagen3, 3);
					break;
				}
					
				repaint();
			}
		};
		
		// Loads a stage image from a file, scaled to 600 by 360. Cancelling does nothing; a file
		// without an accepted lowercase extension shows an error and leaves the stage as it was.
		ActionListener cambiarescenario = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{						
				chooser = new JFileChooser(); 
			    chooser.setDialogTitle(lengua.getCadena("Seleccionar gráfico escenario"));
			    chooser.setMultiSelectionEnabled(false);
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	 
			    // open
			    int sel = chooser.showOpenDialog(mpr);
			    if (sel == JFileChooser.APPROVE_OPTION)
			    {
			    	File selectedFile = chooser.getSelectedFile();
					String nombre = selectedFile.getAbsolutePath();
			    	if (nombre.endsWith(".jpg") || nombre.endsWith(".bmp") || nombre.endsWith(".gif") || nombre.endsWith(".jpeg") || nombre.endsWith(".png"))
			    	{
			    		escenario.setEscenario(new Bitmap (selectedFile, 600, 360));
			    		repaint();
			    	}
			    	else
					{
						JOptionPane.showMessageDialog(mpr, lengua.getCadena("Debes suministrar una imagen"));
						return;
					}	
			    }					
			}
		};
			
		// Writes every program to a chosen file, suggesting programas.txt. Each Programa writes
		// itself through save and is followed by CR LF; the loader below splits words on spaces
		// and CR.
		ActionListener guardar = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{
				chooser = new JFileChooser(); 
			    chooser.setDialogTitle(lengua.getCadena("Guardar programas en...."));
			    chooser.setSelectedFile(new File("programas.txt"));
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	 
			    // open
			    int sel = chooser.showSaveDialog(mpr);
			    if (sel == JFileChooser.APPROVE_OPTION)
			    {
			    	File selectedFile = chooser.getSelectedFile();
					try 
					{
					    // FileWriter truncates an existing file, so saving over one replaces its
					    // contents. On IOException the trace is printed and a message is shown.
					    BufferedWriter writer = new BufferedWriter (new FileWriter (selectedFile));
					    Iterator <Programa> iterador = programas.iterator();
					    while (iterador.hasNext())
					    {
					    	Programa programa = iterador.next();
					    	programa.save(writer);
					    	writer.write("\r\n");
					    }
					    writer.close();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						JOptionPane.showMessageDialog(mpr, lengua.getCadena("No se han podido guardar los programas"));
					}	
			    }		
			}
		};
			
		// Reads programs back from a text file one character at a time. A word ends at a space or
		// CR, and LF characters are dropped, so a CR LF line ending separates words but a bare LF
		// does not. Words are matched in lower case: start opens a new Programa, and the other
		// keywords append clones of palette templates to the current one.
		ActionListener cargar = new ActionListener()
		{
			public void actionPerformed (ActionEvent event)
			{
				chooser = new JFileChooser(); 
			    chooser.setDialogTitle(lengua.getCadena("Cargar programas de...."));
			    chooser.setSelectedFile(new File("programas.txt"));
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	 
			    // open
			    int sel = chooser.showOpenDialog(mpr);
			    if (sel == JFileChooser.APPROVE_OPTION)
			    {
			    	File selectedFile = chooser.getSelectedFile();
			    	try 
			    	{
			    		FileReader fr = new FileReader (selectedFile);
			    		// The list is replaced only after the reader has opened, so a file that
			    		// cannot be opened keeps the old programs, while any later failure leaves
			    		// an empty or partly loaded list.
			    		programas = new ArrayList <Programa> ();
			    		Programa actual = null;
						int valor = fr.read();
						String palabra = "";
						// condicion is true while the next word is the parameter of nombrecomando,
						// one of repetir, velocidad, esperar, pintar or si. The three counters
						// track open repetir, si and sino blocks across the whole file, not per
						// program, and a closing word whose counter is zero aborts the load.
						boolean condicion = false;
						String nombrecomando = "";
						int buclesabiertos = 0;
						int ifsabiertos = 0;
						int sinosabiertos = 0;
			    		// The loop ends at end of stream without looking at the pending word, so a
			    		// word with no trailing space or CR at the end of the file is never
			    		// interpreted.
			    		while (valor != -1)
			    		{			    				    				
			    			char caracter = (char)valor;
			    			String cadena = "";
			    			cadena += caracter;
			    			// Turning the character into a one-character String lets the separator
			    			// tests use equals.
			    			if (cadena.equals(" ") || cadena.equals("\r"))
			    			{
				    			if (palabra.toLowerCase().equals("start"))
				    			{
				    				Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Start)
				    					{
				    						int tamano = programas.size();
				    						// Same slot formula as a Start dropped by the mouse: x
				    						// = 600 + n*800/12 + 20 and y = 240 + 12 = 252, with n
				    						// the number of programs already loaded, so the first
				    						// three land at x = 620, 686 and 753.
				    						actual = new Programa (3*width/4 + tamano*width/12 + width/40, height/2 + height/40);
				    						actual.addComando(comando.clone());
				    						programas.add(actual);
				    						break;
				    					}
				    				}
				    			}
				    			else if ((actual == null) && (palabra.length() > 0))
				    			{
				    				// Every command belongs to the program its start opened, so a
				    				// word before the first start has none.
				    				JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, comando incorrecto"));
				    				programas = new ArrayList <Programa> ();
				    				repaint();
				    				return;
				    			}
				    			else if (palabra.toLowerCase().equals("repetir") || palabra.toLowerCase().equals("velocidad") ||
				    					 palabra.toLowerCase().equals("esperar") || palabra.toLowerCase().equals("pintar") || palabra.toLowerCase().equals("si"))
				    			{
				    				// A keyword that takes a parameter is only remembered here;
				    				// the command is built when the next word arrives and falls
				    				// into the final else branch.
				    				nombrecomando = palabra.toLowerCase();
				    				condicion = true;
				    			}				    			
				    			else if (palabra.toLowerCase().equals("bailar"))
				    			{
			    					// Each plain keyword scans panelcomandos for the first
			    					// template of the matching class and appends a clone, so
			    					// loaded commands carry the palette icon and default settings.
			    					Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Bailar)
				    					{
				    						actual.addComando(comando.clone());
				    						break;
				    					}
				    				}
				    			}				    			
				    			else if (palabra.toLowerCase().equals("dormir"))
				    			{
			    					Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Dormir)
				    					{
				    						actual.addComando(comando.clone());
				    						break;
				    					}
				    				}
				    			}		
				    			else if (palabra.toLowerCase().equals("saltar"))
				    			{
			    					Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Saltar)
				    					{
				    						actual.addComando(comando.clone());
				    						break;
				    					}
				    				}
				    			}
				    			else if (palabra.toLowerCase().equals("saludar"))
				    			{
			    					Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Saludar)
				    					{
				    						actual.addComando(comando.clone());
				    						break;
				    					}
				    				}
				    			}
				    			else if (palabra.toLowerCase().equals("transformar"))
				    			{
			    					Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Transformar)
				    					{
				    						actual.addComando(comando.clone());
				    						break;
				    					}
				    				}
				    			}
				    			else if (palabra.toLowerCase().equals("abajo") || palabra.toLowerCase().equals("arriba") || 
				    					 palabra.toLowerCase().equals("izquierda") || palabra.toLowerCase().equals("derecha"))
				    			{
				    				// Movement words are told apart by the direction stored in the
				    				// Movimiento templates: abajo 0, arriba 1, izquierda 2,
				    				// derecha 3.
				    				Iterator <Comandos> iterador = panelcomandos.iterator();
				    				while (iterador.hasNext())
				    				{
				    					Comandos comando = iterador.next();
				    					if (comando instanceof Movimiento)
				    					{
				    						if (palabra.toLowerCase().equals("abajo") && (((Movimiento)comando).getDireccion() == 0))
				    						{
				    							actual.addComando(comando.clone());
				    							break;
				    						}
				    						else if (palabra.toLowerCase().equals("arriba") && (((Movimiento)comando).getDireccion() == 1))
				    						{
				    							actual.addComando(comando.clone());
				    							break;
				    						}
				    						else if (palabra.toLowerCase().equals("izquierda") && (((Movimiento)comando).getDireccion() == 2))
				    						{
				    							actual.addComando(comando.clone());
				    							break;
				    						}
				    						else if (palabra.toLowerCase().equals("derecha") && (((Movimiento)comando).getDireccion() == 3))
				    						{
				    							actual.addComando(comando.clone());
				    							break;
				    						}
				    					}
				    				}
				    			}
				    			
				    			else if (palabra.toLowerCase().equals("finrepetir"))
				    			{
				    				// A finrepetir is accepted only while a repetir opened earlier
				    				// in the file is still counted as open; otherwise the message
				    				// is shown and the programs loaded so far are dropped.
				    				if (buclesabiertos > 0)
				    				{
				    					buclesabiertos--;
						    			Iterator <Comandos> iterador = panelcomandos.iterator();
					    				while (iterador.hasNext())
					    				{
					    					Comandos comando = iterador.next();
					    					if (comando instanceof FinRepeat)
					    					{
					    						actual.addComando(comando.clone());
					    						break;
					    					}
					    				}
				    				}
				    				else
				    				{
				    					JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, cerrando bucle sin haber uno abierto"));
						    			programas = new ArrayList <Programa> ();
		    		    				repaint();
		    		    				return;
				    				}
				    			}
				    			
				    			else if (palabra.toLowerCase().equals("sino"))
				    			{
				    				int tamano = actual.getComandos().size();
				    				// el Sino debe ir justo detrás de un FinSi
				    				if (actual.getComandos().get(tamano) instanceof FinIf)
				    				{
						    			sinosabiertos++;
						    			Iterator <Comandos> iterador = panelcomandos.iterator();
					    				while (iterador.hasNext())
					    				{
					    					Comandos comando = iterador.next();
					    					if (comando instanceof Sino)
					    					{
					    						actual.addComando(comando.clone());
					    						break;
					    					}
					    				}
				    				}
				    				else
				    				{
				    					JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, abriendo Sino sin haber un Si"));
						    			programas = new ArrayList <Programa> ();
		    		    				repaint();
		    		    				return;
				    				}
				    			}
				    			
				    			else if (palabra.toLowerCase().equals("finsi"))
				    			{
				    				// finsi lowers ifsabiertos, which each completed si parameter
				    				// raised, and is rejected when the count is zero.
				    				if (ifsabiertos > 0)
				    				{
				    					ifsabiertos--;
						    			Iterator <Comandos> iterador = panelcomandos.iterator();
					    				while (iterador.hasNext())
					    				{
					    					Comandos comando = iterador.next();
					    					if (comando instanceof FinIf)
					    					{
					    						actual.addComando(comando.clone());
					    						break;
					    					}
					    				}
				    				}
				    				else
				    				{
				    					JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, cerrando if sin haber abierto uno"));
						    			programas = new ArrayList <Programa> ();
		    		    				repaint();
		    		    				return;
				    				}
				    			}
				    			
				    			else if (palabra.toLowerCase().equals("finsino"))
				    			{
				    				// finsino is paired with sino through sinosabiertos in the
				    				// same way; its message reuses the text of the finsi error.
				    				if (sinosabiertos > 0)
				    				{
				    					sinosabiertos--;
					    				Iterator <Comandos> iterador = panelcomandos.iterator();
					    				while (iterador.hasNext())
					    				{
					    					Comandos comando = iterador.next();
					    					if (comando instanceof FinSino)
					    					{
					    						actual.addComando(comando.clone());
					    						break;
					    					}
					    				}
				    				}
				    				else
				    				{
				    					JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, cerrando if sin haber abierto uno"));
						    			programas = new ArrayList <Programa> ();
		    		    				repaint();
		    		    				return;
				    				}
				    			}
				    			
				    			else if (palabra == "\r")
				    			{
				    				palabra = "";
				    				valor = fr.read();
				    				continue;
				    			}
				    			else if (palabra == "\n")
				    			{
				    				palabra = "";
				    				valor = fr.read();
				    				continue;
				    			}
				    			else if (palabra == " ")
				    			{			    				
				    				palabra = "";
				    				valor = fr.read();
				    				continue;
				    			}
				    			else if (palabra == "")
				    			{			    				
				    				palabra = "";
				    				valor = fr.read();
				    				continue;
				    			}
				    			
				    			else
				    			{			    				
				    				// solo puede ser fruto de tecla-particularidad
				    				
				    				if (condicion == false)
				    				{
						    			// A word that is not a keyword, with no parameter pending,
						    			// is an unknown command and aborts the load.
						    			JOptionPane.showMessageDialog (mpr, lengua.getCadena("Error, comando incorrecto"));
						    			programas = new ArrayList <Programa> ();
		    		    				repaint();
		    		    				return;
				    				}
				    				else
				    				{
				    					// The pending parameter is consumed here whatever its
				    					// value. Each parameter branch ends by clearing the word,
				    					// reading the next character and continuing, so the reset
				    					// at the bottom of the separator branch is skipped.
				    					condicion = false;
					    				palabra = palabra.toLowerCase();
				    					if (nombrecomando.equals("velocidad"))
				    					{
				    						try
				    						{
				    							int num = Integer.parseInt(palabra);
				    							String textoaux;
				    							Bitmap grafico = null;
				    							// Only 1 to 7 are accepted, and the number picks the
				    							// digit image, so 3 gives tres.png. A non-number
				    							// throws and lands in the catch below, which shows
				    							// the same message.
				    							switch (num)
												{
													case 1:
														textoaux = "uno";	
														break;
													case 2:
														textoaux = "dos";	
														break;
													case 3:
														textoaux = "tres";	
														break;
													case 4:
														textoaux = "cuatro";	
														break;
													case 5:
														textoaux = "cinco";	
														break;
													case 6:
														textoaux = "seis";	
														break;
													case 7:
														textoaux = "siete";	
														break;
													default:
														JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando velocidad parametros incorrectos"));
										    			programas = new ArrayList <Programa> ();
						    		    				repaint();
						    		    				return;
												}
												// The Speed template is cloned and only the clone
												// gets the speed and digit image, so the palette
												// Speed keeps its defaults.
												grafico = new Bitmap(textoaux + ".png", 32, 32);	
												Comandos comand = null;
												Iterator <Comandos> iterador =  panelcomandos.iterator();
												while (iterador.hasNext())
												{
													Comandos comando = iterador.next();						
													if (comando instanceof Speed)
													{
														comand = comando.clone();
														break;
													}
												}						
										
												((Speed)comand).setSpeed(num, grafico);
												actual.addComando(comand);
				    						}			    						
				    						catch (Exception e)
				    						{
				    							JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando velocidad parametros incorrectos"));
								    			programas = new ArrayList <Programa> ();
				    		    				repaint();
				    		    				return;
				    						}
											nombrecomando = "";
											palabra = "";
											valor = fr.read();
											continue;
 				    					}
				    					else if (nombrecomando.equals("pintar"))
				    					{
				    						Color c = null;
				    						int color = 0;

				    					      // pintar takes one of thirteen lowercase color
				    					      // names, turned into an RGB int through Color; an
				    					      // unknown name aborts the load.
				    					      switch (palabra.toLowerCase())
				    					      {
				    					        case "blanco": 
				    					          c = new Color (255, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "negro": 
				    					          c = new Color (0, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "gris":
				    					          c = new Color (80,80,80);
				    					          color = c.getRGB();
				    					          break;
				    					        case "marron":
				    					          c = new Color (97, 33, 11);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rojo":
				    					          c = new Color (255, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rosa":
				    					          c = new Color (255, 192, 203);
				    					          color = c.getRGB();
				    					          break;
				    					        case "naranja":
				    					          c = new Color (255, 165, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "amarillo":
				    					          c = new Color (255, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "verde":
				    					          c = new Color (0, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "azul":
				    					          c = new Color (0, 0, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "violeta":
				    					          c = new Color (128, 0, 128);
				    					          color = c.getRGB();
				    					          break;
				    					        case "cyan":
				    					          c = new Color (0, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "magenta":
				    					          c = new Color (255, 0, 255);
				    					          color = c.getRGB();
				    					          break;				    					          
				    					        default:
				    					        	JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando pintar parametros incorrectos"));
				    					        	programas = new ArrayList <Programa> ();
			    			    					repaint();
			    			    					return;
				    					      }
											Comandos comand = null;
											Iterator <Comandos> iterador =  panelcomandos.iterator();
											while (iterador.hasNext())
											{
												Comandos comando = iterador.next();						
												if (comando instanceof ColorComando)
												{
													comand = comando.clone();
													break;
												}
											}								
											((ColorComando)comand).setColor(color);
											actual.addComando(comand);
				    						
        				    				nombrecomando = "";
        				    				palabra = "";
        				    				valor = fr.read();
        				    				continue;		    						
				    					}
				    					else if (nombrecomando.equals("esperar"))
				    					{
				    						Color c = null;
				    						Bitmap grafico = null;
				    						int color = 0;

				    					      // esperar, repetir and si share one parameter rule:
				    					      // a color name gives a color condition, otherwise a
				    					      // single digit or a letter a to z gives a key
				    					      // condition, and anything else aborts. Color.getRGB
				    					      // includes full alpha, so even negro becomes
				    					      // 0xFF000000 and is nonzero; color stays 0 only when
				    					      // no name matched.
				    					      switch (palabra.toLowerCase())
				    					      {
				    					        case "blanco": 
				    					          c = new Color (255, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "negro": 
				    					          c = new Color (0, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "gris":
				    					          c = new Color (80,80,80);
				    					          color = c.getRGB();
				    					          break;
				    					        case "marron":
				    					          c = new Color (97, 33, 11);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rojo":
				    					          c = new Color (255, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rosa":
				    					          c = new Color (255, 192, 203);
				    					          color = c.getRGB();
				    					          break;
				    					        case "naranja":
				    					          c = new Color (255, 165, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "amarillo":
				    					          c = new Color (255, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "verde":
				    					          c = new Color (0, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "azul":
				    					          c = new Color (0, 0, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "violeta":
				    					          c = new Color (128, 0, 128);
				    					          color = c.getRGB();
				    					          break;
				    					        case "cyan":
				    					          c = new Color (0, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "magenta":
				    					          c = new Color (255, 0, 255);
				    					          color = c.getRGB();
				    					          break;				    					          
				    					      }
				    					      
				    					      Comandos comand = null;
				    							Iterator <Comandos> iterador =  panelcomandos.iterator();
				    							while (iterador.hasNext())
				    							{
				    								Comandos comando = iterador.next();						
				    								if (comando instanceof Wait)
				    								{
				    									comand = comando.clone();
				    									break;
				    								}
				    							}						
				    							Comandos condicioncomando = null;
				    							// This zero test is what chooses between the color
				    							// condition and the key condition.
				    							if (color != 0)
				    							{
					    							condicioncomando = new ColorComando (0, 0, null);
					    							((ColorComando)condicioncomando).setColor(color);
				    							}
				    							else
				    							{
					    							// Digits use their spelled-out images, a uses
					    							// key.png and the other letters use their own name,
					    							// so x gives x.png; repetir and si accept the same
					    							// list.
					    							switch (palabra.toLowerCase())
					    							{
					    							case "0":
					    								grafico = new Bitmap ("cero.png", 32, 32);
					    								break;
					    							case "1":
					    								grafico = new Bitmap ("uno.png", 32, 32);
					    								break;
					    							case "2":
					    								grafico = new Bitmap ("dos.png", 32, 32);
					    								break;
					    							case "3":
					    								grafico = new Bitmap ("tres.png", 32, 32);
					    								break;
					    							case "4":
					    								grafico = new Bitmap ("cuatro.png", 32, 32);
					    								break;
					    							case "5":
					    								grafico = new Bitmap ("cinco.png", 32, 32);
					    								break;
					    							case "6":
					    								grafico = new Bitmap ("seis.png", 32, 32);
					    								break;
					    							case "7":
					    								grafico = new Bitmap ("siete.png", 32, 32);
					    								break;
					    							case "8":
					    								grafico = new Bitmap ("ocho.png", 32, 32);
					    								break;
					    							case "9":
					    								grafico = new Bitmap ("nueve.png", 32, 32);
					    								break;
					    							case "a":
					    								grafico = new Bitmap ("key.png", 32, 32);
					    								break;
					    							case "b":
					    								grafico = new Bitmap ("b.png", 32, 32);
					    								break;
					    							case "c":
					    							case "d":				    															
					    							case "e":
					    							case "f":
					    							case "g":
					    							case "h":
					    							case "i":
					    							case "j":
					    							case "k":
					    							case "l":
					    							case "m":
					    							case "n":
					    							case "o":
					    							case "p":
					    							case "q":
					    							case "r":
					    							case "s":
					    							case "t":
					    							case "u":
					    							case "v":
					    							case "w":
					    							case "x":
					    							case "y":
					    							case "z":				    								
					    								grafico = new Bitmap (palabra.toLowerCase()+".png", 32, 32);
					    								break;
					    							default:
							    						JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando Esperar parametros incorrectos"));
										    			programas = new ArrayList <Programa> ();
						    		    				repaint();
						    		    				return;
					    							}
					    							// The key condition is a Letra at 0, 0 carrying the
					    							// lowercase key and its image, handed to the Wait as
					    							// its condition.
					    							condicioncomando = new Letra(0, 0, grafico);
					    							((Letra)condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
				    							}
				    							((Wait)comand).setCondicion(condicioncomando);
			    								actual.addComando(comand);
			    								
			    								nombrecomando = "";
			    								palabra = "";
			    								valor = fr.read();
			    								continue;
				    					}
				    					else if (nombrecomando.equals("repetir"))
				    					{
				    						Color c = null;
				    						Bitmap grafico = null;
				    						int color = 0;

				    					      // Same parameter rule as esperar, applied to a
				    					      // Repeat clone.
				    					      switch (palabra.toLowerCase())
				    					      {
				    					        case "blanco": 
				    					          c = new Color (255, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "negro": 
				    					          c = new Color (0, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "gris":
				    					          c = new Color (80,80,80);
				    					          color = c.getRGB();
				    					          break;
				    					        case "marron":
				    					          c = new Color (97, 33, 11);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rojo":
				    					          c = new Color (255, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rosa":
				    					          c = new Color (255, 192, 203);
				    					          color = c.getRGB();
				    					          break;
				    					        case "naranja":
				    					          c = new Color (255, 165, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "amarillo":
				    					          c = new Color (255, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "verde":
				    					          c = new Color (0, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "azul":
				    					          c = new Color (0, 0, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "violeta":
				    					          c = new Color (128, 0, 128);
				    					          color = c.getRGB();
				    					          break;
				    					        case "cyan":
				    					          c = new Color (0, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "magenta":
				    					          c = new Color (255, 0, 255);
				    					          color = c.getRGB();
				    					          break;				    					          
				    					      }
				    					      
				    					      Comandos comand = null;
				    							Iterator <Comandos> iterador =  panelcomandos.iterator();
				    							while (iterador.hasNext())
				    							{
				    								Comandos comando = iterador.next();						
				    								if (comando instanceof Repeat)
				    								{
				    									comand = comando.clone();
				    									break;
				    								}
				    							}						
				    							Comandos condicioncomando = null;
				    							if (color != 0)
				    							{
					    							condicioncomando = new ColorComando (0, 0, null);
					    							((ColorComando)condicioncomando).setColor(color);
				    							}
				    							else
				    							{
					    							switch (palabra.toLowerCase())
					    							{
					    							case "0":
					    								grafico = new Bitmap ("cero.png", 32, 32);
					    								break;
					    							case "1":
					    								grafico = new Bitmap ("uno.png", 32, 32);
					    								break;
					    							case "2":
					    								grafico = new Bitmap ("dos.png", 32, 32);
					    								break;
					    							case "3":
					    								grafico = new Bitmap ("tres.png", 32, 32);
					    								break;
					    							case "4":
					    								grafico = new Bitmap ("cuatro.png", 32, 32);
					    								break;
					    							case "5":
					    								grafico = new Bitmap ("cinco.png", 32, 32);
					    								break;
					    							case "6":
					    								grafico = new Bitmap ("seis.png", 32, 32);
					    								break;
					    							case "7":
					    								grafico = new Bitmap ("siete.png", 32, 32);
					    								break;
					    							case "8":
					    								grafico = new Bitmap ("ocho.png", 32, 32);
					    								break;
					    							case "9":
					    								grafico = new Bitmap ("nueve.png", 32, 32);
					    								break;
					    							case "a":
					    								grafico = new Bitmap ("key.png", 32, 32);
					    								break;
					    							case "b":
					    								grafico = new Bitmap ("b.png", 32, 32);
					    								break;
					    							case "c":
					    							case "d":				    															
					    							case "e":
					    							case "f":
					    							case "g":
					    							case "h":
					    							case "i":
					    							case "j":
					    							case "k":
					    							case "l":
					    							case "m":
					    							case "n":
					    							case "o":
					    							case "p":
					    							case "q":
					    							case "r":
					    							case "s":
					    							case "t":
					    							case "u":
					    							case "v":
					    							case "w":
					    							case "x":
					    							case "y":
					    							case "z":				    								
					    								grafico = new Bitmap (palabra.toLowerCase() + ".png", 32, 32);
					    								break;
					    							default:
							    						JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando Repetir parametros incorrectos"));
										    			programas = new ArrayList <Programa> ();
						    		    				repaint();
						    		    				return;
					    							}
					    							condicioncomando = new Letra(0, 0, grafico);
					    							((Letra)condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
				    							}
				    							((Repeat)comand).setCondicion(condicioncomando);
			    								actual.addComando(comand);
			    								
			    								nombrecomando = "";
			    								// Raised only after the repetir has been added, so a
			    								// later finrepetir in this file can close it.
			    								buclesabiertos++;
			    								palabra = "";
			    								valor = fr.read();
			    								continue;
				    					}
				    					else if (nombrecomando.equals("si"))
				    					{
				    						Color c = null;
				    						Bitmap grafico = null;
				    						int color = 0;

				    					      // Same parameter rule once more, this time building
				    					      // the condition of an If.
				    					      switch (palabra.toLowerCase())
				    					      {
				    					        case "blanco": 
				    					          c = new Color (255, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "negro": 
				    					          c = new Color (0, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "gris":
				    					          c = new Color (80,80,80);
				    					          color = c.getRGB();
				    					          break;
				    					        case "marron":
				    					          c = new Color (97, 33, 11);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rojo":
				    					          c = new Color (255, 0, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "rosa":
				    					          c = new Color (255, 192, 203);
				    					          color = c.getRGB();
				    					          break;
				    					        case "naranja":
				    					          c = new Color (255, 165, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "amarillo":
				    					          c = new Color (255, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "verde":
				    					          c = new Color (0, 255, 0);
				    					          color = c.getRGB();
				    					          break;
				    					        case "azul":
				    					          c = new Color (0, 0, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "violeta":
				    					          c = new Color (128, 0, 128);
				    					          color = c.getRGB();
				    					          break;
				    					        case "cyan":
				    					          c = new Color (0, 255, 255);
				    					          color = c.getRGB();
				    					          break;
				    					        case "magenta":
				    					          c = new Color (255, 0, 255);
				    					          color = c.getRGB();
				    					          break;				    					          
				    					      }
				    					     				    					      
				    					      Comandos comand = null;
				    							Iterator <Comandos> iterador =  panelcomandos.iterator();
				    							while (iterador.hasNext())
				    							{
				    								Comandos comando = iterador.next();						
				    								if (comando instanceof If)
				    								{
				    									comand = comando.clone();
				    									break;
				    								}
				    							}						
				    							Comandos condicioncomando = null;
				    							if (color != 0)
				    							{
					    							condicioncomando = new ColorComando (0, 0, null);
					    							((ColorComando)condicioncomando).setColor(color);
				    							}
				    							else
				    							{
					    							switch (palabra.toLowerCase())
					    							{
					    							case "0":
					    								grafico = new Bitmap ("cero.png", 32, 32);
					    								break;
					    							case "1":
					    								grafico = new Bitmap ("uno.png", 32, 32);
					    								break;
					    							case "2":
					    								grafico = new Bitmap ("dos.png", 32, 32);
					    								break;
					    							case "3":
					    								grafico = new Bitmap ("tres.png", 32, 32);
					    								break;
					    							case "4":
					    								grafico = new Bitmap ("cuatro.png", 32, 32);
					    								break;
					    							case "5":
					    								grafico = new Bitmap ("cinco.png", 32, 32);
					    								break;
					    							case "6":
					    								grafico = new Bitmap ("seis.png", 32, 32);
					    								break;
					    							case "7":
					    								grafico = new Bitmap ("siete.png", 32, 32);
					    								break;
					    							case "8":
					    								grafico = new Bitmap ("ocho.png", 32, 32);
					    								break;
					    							case "9":
					    								grafico = new Bitmap ("nueve.png", 32, 32);
					    								break;
					    							case "a":
					    								grafico = new Bitmap ("key.png", 32, 32);
					    								break;
					    							case "b":
					    								grafico = new Bitmap ("b.png", 32, 32);
					    								break;
					    							case "c":
					    							case "d":				    															
					    							case "e":
					    							case "f":
					    							case "g":
					    							case "h":
					    							case "i":
					    							case "j":
					    							case "k":
					    							case "l":
					    							case "m":
					    							case "n":
					    							case "o":
					    							case "p":
					    							case "q":
					    							case "r":
					    							case "s":
					    							case "t":
					    							case "u":
					    							case "v":
					    							case "w":
					    							case "x":
					    							case "y":
					    							case "z":				    								
					    								grafico = new Bitmap (palabra.toLowerCase()+".png", 32, 32);
					    								break;
					    							default:
							    						JOptionPane.showMessageDialog(mpr, lengua.getCadena("Error, comando If parametros incorrectos"));
										    			programas = new ArrayList <Programa> ();
						    		    				repaint();
						    		    				return;
					    							}
					    							condicioncomando = new Letra(0, 0, grafico);
					    							((Letra)condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
				    							}
				    							
				    							((If)comand).setCondicion(condicioncomando);
			    								actual.addComando(comand);
			    								
			    								nombrecomando = "";
			    								// Counts the si as open so that a later finsi is
			    								// accepted.
			    								ifsabiertos++;
			    								palabra = "";
			    								valor = fr.read();
			    								continue;
				    					}
				    				}
				    			}
			    				
			    				// Reset after a plain keyword so that the next characters start a
			    				// new word.
			    				palabra = "";
			    			}
			    			else
			    			{
				    			// LF is kept out of words, so a CR LF pair ends a word once, at
				    			// the CR.
				    			if (!cadena.equals("\n")) palabra += ((char)valor);						    			
			    			}
			    			valor = fr.read();			    			
			    		}
			    		// final del fichero
			    		fr.close();
		    			repaint();	
		    			return;
		    		} 
			    	catch (IOException e) 
			    	{
			    		// Also reached when the file does not exist; in that case the previous
			    		// programs are still in place.
			    		JOptionPane.showMessageDialog(null, lengua.getCadena("El fichero no existe o contiene errores"));
						return;
			    	}
			    }
			}
		};
		
		// Popup order: robot graphic, stage from file, stage from webcam, then clear programs and
		// reset robot, then save and load, with separators between the groups. Labels go through
		// lengua, and the first item alone carries an icon.
		popup = new JPopupMenu();
		JMenuItem item = null;			
		popup.add(item = new JMenuItem(lengua.getCadena("Cambiar Gráfico Robot..."), new ImageIcon (getClass().getResource("robothumanoide0.png"))));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(cambiarrobot);		
		popup.add(item = new JMenuItem (lengua.getCadena("Cambiar Gráfico Escenario...")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(cambiarescenario);
		popup.add(item = new JMenuItem (lengua.getCadena("Cambiar Gráfico Escenario desde Webcam...")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(cambiarescenariowebcam);
		popup.addSeparator();
		popup.add (item = new JMenuItem (lengua.getCadena("Borrar Programas")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(borrarprogramas);
		popup.add (item = new JMenuItem (lengua.getCadena("Recolocar Robot")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(recolocarrobot);
		popup.addSeparator();
		popup.add (item = new JMenuItem (lengua.getCadena("Guardar Programas")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(guardar);
		popup.add (item = new JMenuItem (lengua.getCadena("Cargar Programas")));
		item.setHorizontalTextPosition(JMenuItem.RIGHT);
		item.addActionListener(cargar);
	}
	
	/**
	 * Paints the screen for the current estado. The whole 800 by 480 area is first filled with the
	 * background blue so nothing of the previous screen remains, and the Bitmaps used are
	 * constructed anew on every paint.
	 */
	public void paint (Graphics g)
	{
		super.paint(g);
		Color c = new Color (0, 145, 174);
		g.setColor(c);
		g.fillRect(0, 0, width, height);
		
		// Splash: the robot picture centred horizontally at x = 400 - 235/2 and a message near the
		// bottom.
		if (estado == 1)
		{
			Bitmap robot = new Bitmap ("robot.jpg", 235, 323); 
			g.drawImage(robot.getImagen(), width/2 - robot.getWidth()/2, robot.getHeight()/16, null);
			g.setColor(Color.WHITE);
			Font f = new Font ("Dialog", Font.PLAIN, 48); 
	        g.setFont(f);
			g.drawString(lengua.getCadena("Su robot se esta configurando"), width/12, 5*height/6);				
		}
		
		// Main menu. The three gray rectangles, 250 by 75 at x = 66 and y = 120, 220 and 320, are
		// the play, help and credits buttons; mousePressed tests the same boxes, so moving one
		// here means moving its test too.
		if (estado == 2)
		{
			// dibujamos los elementos de la ventana principal
			Bitmap robot = new Bitmap ("robot.jpg", 235, 323); 
			g.drawImage(robot.getImagen(), 3*width/4 - robot.getWidth()/4, robot.getHeight()/8, null);
			Font f = new Font ("Dialog", Font.PLAIN, 72); 
	        g.setFont(f);
	        g.setColor(Color.WHITE);
	        g.drawString(lengua.getCadena("Mi Primer Robot"), width/40, height/8);
	        f = new Font ("Dialog", Font.PLAIN, 32);
	        g.setFont(f);
	        g.drawString("http://www.juegos.example", width/40, height/5);
			g.setColor(Color.GRAY);
			g.fillRect(width/12, height/4, 250, 75);
			g.fillRect(width/12, height/4 + 100, 250, 75);
			g.fillRect(width/12, height/4 + 200, 250, 75);
			f = new Font ("Dialog", Font.PLAIN, 16);
	        g.setFont(f);
	        g.setColor(Color.WHITE);
	        g.drawString(lengua.getCadena("Versión") + " 3.0.6", width/12, height/4 + 300);
			f = new Font ("Dialog", Font.BOLD, 24);
			g.setFont(f);
			g.setColor(Color.BLACK);			
			g.drawString(lengua.getCadena("Jugar"), width/12 + 90, height/4 + 40);
			g.drawString(lengua.getCadena("Ayuda"), width/12 + 85, height/4 + 140);
			g.drawString(lengua.getCadena("Créditos"), width/12 + 75, height/4 + 240);
		}
		
		// Programming screen. The three thick lines split it into the stage (left, above y = 360),
		// the control strip (left, below it), the palette (right, above y = 240) and the program
		// area (right, below it).
		if (estado == 3)
		{
			// dibujamos los elementos de la ventana principal
			escenario.draw(g);
			g.setColor(Color.GRAY);
			
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(10));
			g2.drawLine(3*width/4, 0, 3*width/4, height);
			g2.drawLine(0, 3*height/4, 3*width/4, 3*height/4);
			g2.drawLine (3*width/4, 1*height/2, width, 1*height/2);
			
		    // Drawing order is palette, programs, buttons, robot and then the held command, so a
		    // command being dragged appears above everything.
		    Iterator <Comandos> iterador = panelcomandos.iterator();
		    while (iterador.hasNext())
		    {
		    	Comandos comando = iterador.next();		    	
		    	comando.draw(g, 0, 0);
		    } 
		    
		    // The play icon sits at (40, 384), from width/20 and 3*height/4 + height/20, and
		    // switches to its running version while prejecucion is non-null; the stop icon is two
		    // icon widths further right, at x = 168 for a 64-pixel icon.
		    Bitmap mStop = new Bitmap ("stop.png", 64, 64);
		    Bitmap mIniciar = null;
			if (prejecucion != null)
				mIniciar = new Bitmap ("iniciaron.png", 64, 64);
			else
				mIniciar = new Bitmap ("iniciar.png", 64, 64);
		    
		    Iterator <Programa> iterador1 = programas.iterator();
		    while (iterador1.hasNext())
		    {
		    	Programa programa = iterador1.next();
		    	programa.draw(g, xescritorio, yescritorio, width, height, comandoSelected);		    	
		    }
		    
	    	g.drawImage (mIniciar.getImagen(), width/20, 3*height/4 + height/20, null);
	    	g.drawImage (mStop.getImagen(), width/20 + 2*mIniciar.getWidth(), 3*height/4 + height/20, null);
	    	robot.draw(g);
	    	
	    	if (comandoSelected != null)
	    	{
	    		comandoSelected.draw(g, 0, 0);
	    	}
	    	
	    	// Swatch of the stage color under the robot at x = 40 + 4*64 = 296, then the last
	    	// typed key at x = 424, y = 360 + 32 + 32 = 424; both follow each repaint.
	    	Color color = escenario.getColor(robot.getX(), robot.getY());
			g.setColor(color);			
			g.fillRect(width/20 + 4*mIniciar.getWidth(), 3*height/4 + height/20, 60, 60);
			g.setColor(Color.BLACK);			
			Font f = new Font ("Dialog", Font.PLAIN, 48); 
	        g.setFont(f);
			g.drawString(ultimaletra, width/20 + 6*mIniciar.getWidth(), 3*height/4 + height/15 + mIniciar.getHeight()/2);
		}
		
		// Credits: the title plus a page chosen by fase. Page 0, the first five seconds, shows the
		// title alone, and pages 26 to 28 add a picture scaled to 225 by 300.
		if (estado == 5)
		{
			Bitmap negret = null;
			Bitmap mrobot = new Bitmap ("robot.jpg", 235, 323); 
			g.drawImage(mrobot.getImagen(), 3*width/4 - mrobot.getWidth()/4, mrobot.getHeight()/8, null);
			Font f = new Font ("Dialog", Font.PLAIN, 72); 
	        g.setFont(f);
	        g.setColor(Color.WHITE);
	        g.drawString(lengua.getCadena("Mi Primer Robot"), width/40, height/8);
			
			switch (fase)
			{
			case 1:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Realizado por"), width/20, height/3);	        
		        break;
			case 2:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Realizado por"), width/20, height/3);
		        g.setColor(Color.WHITE);
		        g.drawString("Pablo Ruiz Navarro", width/20, 2*height/5);
		        break;
			case 3:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Realizado por"), width/20, height/3);
		        g.setColor(Color.WHITE);
		        g.drawString("Pablo Ruiz Navarro", width/20, 2*height/5);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("en colaboración con"), width/20, height/2);
		        break;
			case 4:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Realizado por"), width/20, height/3);
		        g.setColor(Color.WHITE);
		        g.drawString("Pablo Ruiz Navarro", width/20, 2*height/5);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("en colaboración con"), width/20, height/2);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("la Universidad Nacional"), width/20, 3*height/5);
		        g.drawString(lengua.getCadena("de Educación a Distancia"), width/20, 7*height/10);
		        break;
			case 5:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Idea creativa"), width/20, 2*height/5);  
		        break;
			case 6:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Idea creativa"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Departamento de Lenguajes"), width/20, height/2);  
		        g.drawString(lengua.getCadena("y Sistemas Informáticos"), width/20, 3*height/5);
		        break;			
			case 7:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Supervisor"), width/20, 2*height/5);  
		        break;			
			case 8:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString("Supervisor", width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString("Tomás Vidal Serrano", width/20, height/2);  
		        break;			
			case 9:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Control de Calidad"), width/20, 2*height/5);  
		        break;
			case 10:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Control de Calidad"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString("Lucía Ortega Medina", width/20, height/2);  
		        g.drawString("Elena Ortiz Prieto", width/20, 3*height/5);
		        break;
			case 11:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Encuestas"), width/20, 2*height/5);  
		        break;
			case 12:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Encuestas"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString("Lucía Ortega Medina", width/20, height/2);  
		        g.drawString("Elena Ortiz Prieto", width/20, 3*height/5);
		        g.drawString("Pablo Ruiz Navarro", width/20, 7*height/10);
		        break;
			case 13:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);  
		        break;
			case 14:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Colegio Maristas de Denia"), width/20, height/2);  
		        break;
			case 15:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Colegio Llebeig de Denia"), width/20, height/2);  
		        break;
			case 16:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Colegio Cervantes de Denia"), width/20, height/2);  
		        break;
			case 17:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Colegio Pou de la Muntaya de Denia"), width/20, height/2);  
		        break;
			case 18:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Colegio Montgo de Denia"), width/20, height/2);  
		        break;
			case 19:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Ceip del Lloma Mas de Betera"), width/20, height/2);  
		        break;
			case 20:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A mi querida gatita por aguantarme"), width/20, height/2);  
		        break;
			case 21:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A los profes de la UNED por su dedicación"), width/20, height/2);  
		        break;
			case 22:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A mis familiares y amigos por estar ahí"), width/20, height/2);  
		        break;
			case 23:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A todos los niños que habeís colaborado"), width/20, height/2);  
		        break;
			case 24:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A mi tutor por sus consejos"), width/20, height/2);  
		        break;
			case 25:
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.RED);
		        g.drawString(lengua.getCadena("Agradecimientos"), width/20, 2*height/5);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Y finalmente...."), width/20, height/2);  
		        break;
			case 26:
				negret = new Bitmap ("negret.jpg", 180, 240); 
				g.drawImage(negret.getImagen(), width/4 - 112, height/2 - 150, 225, 300, null);
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("A este pequeñin...."), width/4 - 112, 8*height/9);  
		        break;
			case 27:
				negret = new Bitmap ("negret.jpg", 180, 240); 
				g.drawImage(negret.getImagen(), width/4 - 112, height/2 - 150, 225, 300, null);				
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("que nació el día que empecé el proyecto."), width/10, 8*height/9);  
		        break;
			case 28:
				negret = new Bitmap ("negret.jpg", 180, 240); 
				g.drawImage(negret.getImagen(), width/4 - 112, height/2 - 150, 225, 300, null);
		        f = new Font ("Dialog", Font.PLAIN, 32);
		        g.setFont(f);
		        g.setColor(Color.WHITE);
		        g.drawString(lengua.getCadena("Y que me ha inspirado con sus travesuras."), width/10, 8*height/9);  
		        break;
			}
		}
		
		// Help: page 1 lists palette icons with labels and a next arrow at (736, 416); page 2
		// shows four pictures, numbered steps, a back arrow at (32, 416) and a line of text that
		// mousePressed treats as a link.
		if (estado == 4)
		{
			if (pestaña == 1)
			{
				// dibujamos los elementos de la ayuda
				Bitmap mArrowDown = new Bitmap ("arrowdown.png", 32, 32);
				Bitmap mArrowUp = new Bitmap ("arrowup.png", 32, 32);
				Bitmap mArrowLeft = new Bitmap ("arrowleft.png", 32, 32);
				Bitmap mArrowRight = new Bitmap ("arrowright.png", 32, 32);
				Bitmap mWait = new Bitmap ("wait.png", 32, 32);
				Bitmap mStart = new Bitmap ("start.png", 32, 32);
				Bitmap mSpeed = new Bitmap ("speed.png", 32, 32);
				Bitmap mRepeat = new Bitmap ("repeat.png", 32, 32);
				Bitmap finbucle = new Bitmap ("finbucle.png", 32, 32);
				Bitmap msaltar = new Bitmap ("saltar.png", 32, 32);
				Bitmap mtransformar = new Bitmap ("transformarse.png", 32, 32);
				Bitmap msaludar = new Bitmap ("saludar.png", 32, 32);
				Bitmap mdormir = new Bitmap ("dormir.png", 32, 32);
				Bitmap mpintar = new Bitmap ("color.png", 32, 32);
				Bitmap mbailar = new Bitmap ("bailar.png", 32, 32);
				Bitmap siguiente = new Bitmap ("siguiente.png", 32, 32);
								
				g.drawImage(mArrowDown.getImagen(), 32, 16, null);
				g.drawImage(mArrowUp.getImagen(), 32, 64, null);
				g.drawImage(mArrowLeft.getImagen(), 32, 112, null);
				g.drawImage(mArrowRight.getImagen(), 32, 160, null);
				g.drawImage(mWait.getImagen(), 32, 208, null);
				g.drawImage(mStart.getImagen(), 32, 256, null);
				g.drawImage(mSpeed.getImagen(), 32, 304, null);
				g.drawImage(mRepeat.getImagen(), 32, 352, null);
				g.drawImage(finbucle.getImagen(), 32, 400, null);
				g.drawImage(msaltar.getImagen(), 400, 16, null);
				g.drawImage(mtransformar.getImagen(), 400, 64, null);
				g.drawImage(msaludar.getImagen(), 400, 112, null);
				g.drawImage(mdormir.getImagen(), 400, 160, null);
				g.drawImage(mpintar.getImagen(), 400, 208, null);
				g.drawImage(mbailar.getImagen(), 400, 256, null);
								
				g.drawImage(siguiente.getImagen(), width - 64, height - 64, null);
												
				Font f = new Font ("Dialog", Font.PLAIN, 32);
				g.setFont(f);
				g.setColor(Color.WHITE);
				g.drawString(lengua.getCadena("Mover abajo"), 80, 40);
				g.drawString(lengua.getCadena("Mover arriba"), 80, 88);
				g.drawString(lengua.getCadena("Mover izquierda"), 80, 136);
				g.drawString(lengua.getCadena("Mover derecha"), 80, 184);
				g.drawString(lengua.getCadena("Esperar a..."), 80, 232);
				g.drawString(lengua.getCadena("Crear programa"), 80, 280);
				g.drawString(lengua.getCadena("Cambiar velocidad"), 80, 328);
				g.drawString(lengua.getCadena("Repetir ordenes mientras..."), 80, 376);
				g.drawString(lengua.getCadena("Fin bloque repetir"), 80, 424);
				g.drawString(lengua.getCadena("Saltar"), 448, 40);
				g.drawString(lengua.getCadena("Transformarse"), 448, 88);
				g.drawString(lengua.getCadena("Saludar"), 448, 136);
				g.drawString(lengua.getCadena("Dormir 5 segundos"), 448, 184);				
				g.drawString(lengua.getCadena("Pintar de un color"), 448, 232);
				g.drawString(lengua.getCadena("Bailar 5 segundos"), 448, 280);
			}
			else
			{
				Bitmap manterior = new Bitmap ("anterior.png", 32, 32);
				g.drawImage(manterior.getImagen(), 32, height - 64, null);
				
				// dibujamos los elementos de la ayuda
				Bitmap arrastra = new Bitmap ("arrastra1.jpg", 200, 313);
				Bitmap arrastra2 = new Bitmap ("arrastra2.jpg", 200, 353);
				Bitmap arrastra3 = new Bitmap ("arrastra3.jpg", 200, 353);
				Bitmap arrastra4 = new Bitmap ("arrastra4.jpg", 200, 353);
				
				g.drawImage(arrastra.getImagen(), 0, 0, null);
				g.drawImage(arrastra2.getImagen(), 201, 0, null);
				g.drawImage(arrastra3.getImagen(), 401, 0, null);
				g.drawImage(arrastra4.getImagen(), 601, 0, null);
												
				Font f = new Font ("Dialog", Font.PLAIN, 18);
				g.setFont(f);
				g.setColor(Color.WHITE);
				g.drawString(lengua.getCadena("1. Arrastra Crear Programa"), 0, 380);
				g.drawString(lengua.getCadena("2. Arrastra los comandos que quieras"), 0, 400);
				g.drawString(lengua.getCadena("3. Arrastra Crear Programa para nuevo Programa"), 380, 380);
				g.drawString(lengua.getCadena("4. Hazlos funcionar con el botón Play"), 380, 400);
				g.drawString(lengua.getCadena("Ver ejemplo en video aqui"), 575, 440);				
			}
		}
	}
	
	/**
	 * Removes the held command from the program it was dropped into, as used when a parameter
	 * dialog is cancelled or answered wrongly, then clears the selection. With no program recorded
	 * it returns at once, leaving comandoSelected as it was.
	 */
	public void abortarComando()
	{
		if (programaSelected == null) return;
		
		programaSelected.removeComando(comandoSelected);
		programaSelected = null;		
		comandoSelected = null;
		repaint();
	}
	
	/**
	 * Applies a typed key to the held command. A Letra takes the key directly; a Wait, Repeat or
	 * If gets a new Letra condition at its own position. The key is lowercased: ñ uses ene.png, a
	 * uses key.png, digits 0 to 9 use spelled-out names and anything else uses the key itself, so
	 * q gives q.png. The selection is cleared afterwards whatever the command's type.
	 */
	public void insertarDato (String texto)
	{
		if (comandoSelected instanceof Letra)
		{
			Bitmap grafico = null;
			texto = texto.toLowerCase();
			
			if (texto.compareTo ("ñ") == 0)
			{
				grafico = new Bitmap("ene.png", 32, 32);					
			}
			else if (texto.compareTo ("a") == 0)
			{
				grafico = new Bitmap("key.png", 32, 32);										
			}
			else
			{
				// parseInt decides between digit and letter: a letter throws and falls into the
				// catch, which builds the image name from the text.
				try
				{
					int num = Integer.parseInt(texto);
					switch (num)
					{
						case 0:
							grafico = new Bitmap("cero.png", 32, 32);				
							break;
						case 1:
							grafico = new Bitmap("uno.png", 32, 32);				
							break;
						case 2:
							grafico = new Bitmap("dos.png", 32, 32);				
							break;
						case 3:
							grafico = new Bitmap("tres.png", 32, 32);				
							break;
						case 4:
							grafico = new Bitmap("cuatro.png", 32, 32);				
							break;
						case 5:
							grafico = new Bitmap("cinco.png", 32, 32);				
							break;
						case 6:
							grafico = new Bitmap("seis.png", 32, 32);				
							break;
						case 7:
							grafico = new Bitmap("siete.png", 32, 32);				
							break;
						case 8:
							grafico = new Bitmap("ocho.png", 32, 32);				
							break;
						case 9:
							grafico = new Bitmap("nueve.png", 32, 32);				
							break;
					}
				}
				catch (Exception e)
				{	
					grafico = new Bitmap(texto + ".png", 32, 32);				
				}
			}
			((Letra)comandoSelected).setKeyPress(texto, grafico);
		}
		else if ((comandoSelected instanceof Wait) || (comandoSelected instanceof Repeat) || (comandoSelected instanceof If))
		{
			Bitmap grafico = null;
			texto = texto.toLowerCase();
			
			if (texto.compareTo ("ñ") == 0)
			{
				grafico = new Bitmap("ene.png", 32, 32);					
			}
			else if (texto.compareTo ("a") == 0)
			{
				grafico = new Bitmap("key.png", 32, 32);										
			}
			else
			{
				try
				{
					int num = Integer.parseInt(texto);
					switch (num)
					{
						case 0:
							grafico = new Bitmap("cero.png", 32, 32);				
							break;
						case 1:
							grafico = new Bitmap("uno.png", 32, 32);				
							break;
						case 2:
							grafico = new Bitmap("dos.png", 32, 32);				
							break;
						case 3:
							grafico = new Bitmap("tres.png", 32, 32);				
							break;
						case 4:
							grafico = new Bitmap("cuatro.png", 32, 32);				
							break;
						case 5:
							grafico = new Bitmap("cinco.png", 32, 32);				
							break;
						case 6:
							grafico = new Bitmap("seis.png", 32, 32);				
							break;
						case 7:
							grafico = new Bitmap("siete.png", 32, 32);				
							break;
						case 8:
							grafico = new Bitmap("ocho.png", 32, 32);				
							break;
						case 9:
							grafico = new Bitmap("nueve.png", 32, 32);				
							break;
					}
				}
				catch (Exception e)
				{	
					grafico = new Bitmap(texto + ".png", 32, 32);				
				}
			}
			// The condition is a fresh Letra placed at the command's position, carrying the same
			// key and image.
			Letra letra = new Letra (comandoSelected.getX(), comandoSelected.getY(), grafico);
			letra.setKeyPress(texto, grafico);
			if (comandoSelected instanceof Wait)
				((Wait)comandoSelected).setCondicion(letra);
			else if (comandoSelected instanceof Repeat)
				((Repeat)comandoSelected).setCondicion(letra);
			else
				((If)comandoSelected).setCondicion(letra);
		}
		programaSelected = null;		
		comandoSelected = null;
		repaint();
	}
	
	/**
	 * Sets the held Speed's value and digit image, 0 to 9 by name and any other value with the
	 * image for 1; the callers pass 1 to 7 after their own check. The selection is cleared even
	 * when the held command is not a Speed.
	 */
	public void insertarVelocidad (int velocidad)
	{
		Bitmap grafico = null;
		if (comandoSelected instanceof Speed)
		{
			String textoaux = null;
			switch (velocidad)
			{
				case 0: textoaux = "cero"; break;
				case 1: textoaux = "uno"; break;
				case 2: textoaux = "dos"; break;
				case 3: textoaux = "tres"; break;
				case 4: textoaux = "cuatro"; break;
				case 5: textoaux = "cinco"; break;
				case 6: textoaux = "seis"; break;
				case 7: textoaux = "siete"; break;
				case 8: textoaux = "ocho"; break;
				case 9: textoaux = "nueve"; break;
				default: textoaux = "uno";
			}
			grafico = new Bitmap(textoaux + ".png", 32, 32);					
			((Speed)comandoSelected).setSpeed(velocidad, grafico);
		}
		programaSelected = null;		
		comandoSelected = null;
		repaint();
	}
	
	/**
	 * Sets a color on the held command: a ColorComando takes it directly, while Wait, Repeat and
	 * If each get a new ColorComando condition at their position with no bitmap. The selection is
	 * cleared afterwards.
	 */
	public void insertarColor (int color)
	{
		if (comandoSelected instanceof ColorComando)
		{
			((ColorComando)comandoSelected).setColor(color);
		}
		if (comandoSelected instanceof Wait)
		{
			ColorComando colorcomando = new ColorComando (comandoSelected.getX(), comandoSelected.getY(), null);
			colorcomando.setColor(color);
			((Wait)comandoSelected).setCondicion(colorcomando);
		}
		if (comandoSelected instanceof Repeat)
		{
			ColorComando colorcomando = new ColorComando (comandoSelected.getX(), comandoSelected.getY(), null);
			colorcomando.setColor(color);
			((Repeat)comandoSelected).setCondicion(colorcomando);
		}
		if (comandoSelected instanceof If)
		{
			ColorComando colorcomando = new ColorComando (comandoSelected.getX(), comandoSelected.getY(), null);
			colorcomando.setColor(color);
			((If)comandoSelected).setCondicion(colorcomando);
		}
		programaSelected = null;		
		comandoSelected = null;
		repaint();
	}
		
	/**
	 * Starts one execution thread per program. The checks run program by program inside the loop,
	 * so when a later program has an unclosed repetir, si or sino, earlier programs have already
	 * started and detenerprogramas stops them. An empty program list just resets to the idle
	 * state.
	 */
	private void ejecutarprogramas()
	{
		if (programas.isEmpty() == true) 
		{
			detenerprogramas();
			return;
		}
		
		prejecucion = new ArrayList <Ejecucion> ();
		Iterator <Programa> iterador = programas.iterator();
		while (iterador.hasNext())
		{
			Programa programaActual = iterador.next();
			// A positive count from getNumBucles, getNumIf or getNumElse shows its message and
			// stops everything started so far.
			if (programaActual.getNumBucles() > 0)
			{
				JOptionPane.showMessageDialog(null, lengua.getCadena("Los Repetir deben abrirse y cerrarse"));
				detenerprogramas();
				return;
			}
			
			if (programaActual.getNumIf() > 0)
			{
				JOptionPane.showMessageDialog(null, lengua.getCadena("Los if deben abrirse y cerrarse"));
				detenerprogramas();
				return;
			}
			
			if (programaActual.getNumElse() > 0)
			{
				JOptionPane.showMessageDialog(null, lengua.getCadena("Los else deben abrirse y cerrarse"));
				detenerprogramas();
				return;
			}
			
			// Each program is split into blocks before its thread is built; the Ejecucion also
			// gets the robot, the stage and this panel.
			programaActual.dividirEnBloques();
			ejecucion = new Ejecucion (programaActual, robot, escenario, this);
			ejecucion.start();					
			prejecucion.add(ejecucion);
		}
	}
	
	/**
	 * Interrupts each running thread and calls detenerhilo on it, then drops the list; setting
	 * prejecucion to null restores the play icon and lets presses reach the editor again.
	 */
	private void detenerprogramas ()
	{
		if (prejecucion != null)
		{
			Iterator <Ejecucion> iterador = prejecucion.iterator();
			while (iterador.hasNext())
			{
				Ejecucion hilo = iterador.next();
				hilo.interrupt();
				hilo.detenerhilo();				
			}
		}
		prejecucion = null;
		repaint();	
	}
	
	/**
	 * Public entry to the same stop that the stop button performs.
	 */
	public void finalizarprogramas()
	{
		detenerprogramas();
	}
	
	public int get_Xescenario()
	{
		return xescenario;
	}
	
	public int get_Yescenario()
	{
		return yescenario;
	}
	
	public String get_ultimaletra()
	{
		return ultimaletra;
	}
	
	/**
	 * Stops every running thread like detenerprogramas, but keeps prejecucion as it is and does
	 * not repaint.
	 */
	public void forzarcierre ()
	{		
		if (prejecucion != null)
		{
			Iterator <Ejecucion> iterador = prejecucion.iterator();
			while (iterador.hasNext())
			{
				Ejecucion ejecucionActual = iterador.next();
				ejecucionActual.interrupt();
				ejecucionActual.detenerhilo();
			}			
		}
		// si prejecucion era = null todos estaban parados y no hay nada
		// que cerrar
	}
	
	/**
	 * Forgets a finished thread, found by its thread id. The loop breaks right after remove, so
	 * the iterator is not used again once the list has changed. When the last thread is removed,
	 * detenerprogramas returns the screen to its idle state.
	 */
	public void hiloterminado (Long id)
	{
		if (prejecucion != null)
		{
			Iterator <Ejecucion> iterador = prejecucion.iterator();
			while (iterador.hasNext())
			{
				Ejecucion ejecucionActual = iterador.next();
				if (ejecucionActual.getId() == id)
				{
					prejecucion.remove(ejecucionActual);
					if (prejecucion.size() <= 0)
					{
						detenerprogramas();
						prejecucion = null;
					}
					break;
				}
			}
		}
	}

	/**
	 * Key handler attached after the splash: on the programming screen digits and letters become
	 * ultimaletra, and Escape leaves help, programming or credits.
	 */
	class teclado extends KeyAdapter
	{
		public void keyPressed (KeyEvent evento)
		{				
			// VK_0 to VK_9 and VK_A to VK_Z map to their characters, letters in upper case, and
			// other keys are ignored here; a key only updates ultimaletra and the screen, and
			// other code reads it through get_ultimaletra.
			if (estado == 3)
			{
				switch(evento.getKeyCode())
				{									
					case KeyEvent.VK_0:
						ultimaletra = "0";
						repaint();
						break;
					case KeyEvent.VK_1:
						ultimaletra = "1";
						repaint();
						break;
					case KeyEvent.VK_2:
						ultimaletra = "2";
						repaint();
						break;
					case KeyEvent.VK_3:
						ultimaletra = "3";
						repaint();
						break;
					case KeyEvent.VK_4:
						ultimaletra = "4";
						repaint();
						break;
					case KeyEvent.VK_5:
						ultimaletra = "5";
						repaint();
						break;
					case KeyEvent.VK_6:
						ultimaletra = "6";
						repaint();
						break;
					case KeyEvent.VK_7:
						ultimaletra = "7";
						repaint();
						break;
					case KeyEvent.VK_8:
						ultimaletra = "8";
						repaint();
						break;
					case KeyEvent.VK_9:
						ultimaletra = "9";
						repaint();
						break;
					case KeyEvent.VK_A:
						ultimaletra = "A";
						repaint();
						break;
					case KeyEvent.VK_B:
						ultimaletra = "B";
						repaint();
						break;
					case KeyEvent.VK_C:
						ultimaletra = "C";
						repaint();
						break;
					case KeyEvent.VK_D:
						ultimaletra = "D";
						repaint();
						break;
					case KeyEvent.VK_E:
						ultimaletra = "E";
						repaint();
						break;
					case KeyEvent.VK_F:
						ultimaletra = "F";
						repaint();
						break;
					case KeyEvent.VK_G:
						ultimaletra = "G";
						repaint();
						break;
					case KeyEvent.VK_H:
						ultimaletra = "H";
						repaint();
						break;
					case KeyEvent.VK_I:
						ultimaletra = "I";
						repaint();
						break;
					case KeyEvent.VK_J:
						ultimaletra = "J";
						repaint();
						break;
					case KeyEvent.VK_K:
						ultimaletra = "K";
						repaint();
						break;
					case KeyEvent.VK_L:
						ultimaletra = "L";
						repaint();
						break;
					case KeyEvent.VK_M:
						ultimaletra = "M";
						repaint();
						break;
					case KeyEvent.VK_N:
						ultimaletra = "N";
						repaint();
						break;
					case KeyEvent.VK_O:
						ultimaletra = "O";
						repaint();
						break;
					case KeyEvent.VK_P:
						ultimaletra = "P";
						repaint();
						break;
					case KeyEvent.VK_Q:
						ultimaletra = "Q";
						repaint();
						break;
					case KeyEvent.VK_R:
						ultimaletra = "R";
						repaint();
						break;
					case KeyEvent.VK_S:
						ultimaletra = "S";
						repaint();
						break;
					case KeyEvent.VK_T:
						ultimaletra = "T";
						repaint();
						break;
					case KeyEvent.VK_U:
						ultimaletra = "U";
						repaint();
						break;
					case KeyEvent.VK_V:
						ultimaletra = "V";
						repaint();
						break;
					case KeyEvent.VK_W:
						ultimaletra = "W";
						repaint();
						break;
					case KeyEvent.VK_X:
						ultimaletra = "X";
						repaint();
						break;
					case KeyEvent.VK_Y:
						ultimaletra = "Y";
						repaint();
						break;
					case KeyEvent.VK_Z:
						ultimaletra = "Z";
						repaint();
						break;
				}
			}
			// Escape returns to the main menu from help, programming or credits, and stops any
			// programs still running. Leaving the credits also stops the timer and both sounds,
			// and rebuilds the Player for the next visit.
			if ((estado == 4) || (estado == 3) || (estado == 5))
			{
				if (evento.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					if (estado == 5)
					{
						creditos.stop();
						detenerSonido();
						if (player != null)
						{
							// hilo is created only when player was non-null on entering the
							// credits, which is why both share this test.
							hilo.interrupt();
							player.close();
						}
						InputStream in;		
						try{	 
							in = getClass().getResourceAsStream("creditosmusic.mp3");
							BufferedInputStream bis = new BufferedInputStream(in);
							player = new Player(bis);
						}
						catch (JavaLayerException e) {
							e.printStackTrace();
						}
					}
					// Programs still running are stopped before the menu is shown, and the menu
					// music is reloaded from intro.wav and started.
					detenerprogramas();
					estado = 2;
					try {
						loadSound("intro.wav");
						sndPool.start();
					} catch (UnsupportedAudioFileException | IOException
							| LineUnavailableException | IllegalArgumentException e) {}
					repaint();
				}
			}
		}
	}
	
	/**
	 * Mouse handler: presses pick buttons, menu entries, commands or the scroll area according to
	 * estado, and releases finish drags on the programming screen.
	 */
	class raton extends MouseAdapter
	{
		/**
		 * The estado tests run in the order 4, 3, 2 as separate ifs. A menu press that opens
		 * programming or help changes estado in the last block, so the same press is not handled
		 * again by the programming or help code.
		 */
		public void mousePressed(MouseEvent e)
		{
			if (estado == 4)
			{
				int x = e.getX();
				int y = e.getY();
				if (pestaña == 1)
				{
					// Next-arrow box on help page 1: x 736 to 768 and y 416 to 448, the 32-pixel
					// icon drawn at (width - 64, height - 64).
					if ((x >= width - 64) && (x <= width - 32))
					{
						if ((y >= height - 64) && (y <= height - 32))
						{
							pestaña = 2;
							repaint();
							return;
						}
					}
				}
				else if (pestaña == 2)
				{
					if ((x >= 32) && (x <= 64))
					{
						if ((y >= height - 64) && (y <= height - 32))
						{
							pestaña = 1;
							repaint();
							return;
						}
					}
					
					// The link text has its baseline at y = 440, so the box spans x 575 to 800 and
					// the 15 pixels above it. A press there opens the video page in the default
					// browser when Desktop is supported, and otherwise prints an error.
					if ((x >= 575) && (x <= width))
					{
						if ((y <= 440) && (y >= 425))
						{
							if (Desktop.isDesktopSupported())
							{
								Desktop desktop = Desktop.getDesktop();
								try 
								{
									URI uri = new URI("https://www.youtube.com/watch?v=OTQajhAgtJs&feature=youtu.be");
									desktop.browse(uri);
								} 
								catch (IOException | URISyntaxException e1) 
								{
									System.err.println("Error: No se pudo abrir el enlace" + e1.getMessage());
								}
							}
							else
							{
								System.err.println("Error: Error de compatibilidad en la plataforma actual. No se puede abrir enlaces web.");
							}
						}
					}
				}
			}
			
			if (estado == 3)
			{
				int x = e.getX();
				int y = e.getY();
				// The right mouse button opens the popup, but the press is still handled below, so a
				// right click on a palette icon or a program command also selects it.
				if (SwingUtilities.isRightMouseButton(e))
				{
		    		popup.show(e.getComponent(), e.getX(), e.getY());				  
				}
				
				// While programs run, the stop button is checked and every other press returns
				// here, so commands cannot be picked or moved during execution.
				if (prejecucion != null)
				{
					// el botón parar
					if ((x >= width/20 + 4*panelcomandos.get(1).getSizeWidth()) &&
						(x <= width/20 + 6*panelcomandos.get(1).getSizeWidth()))
					{
						// Stop box, using the 32-pixel up-arrow template as unit: x from 40 + 4*32
						// = 168 to 40 + 6*32 = 232 and y from 384 to 448, the area of the stop
						// icon.
						if ((y >= 3*height/4 + height/20) && (y <= 3*height/4 + height/20 + 2*panelcomandos.get(1).getSizeHeight()))
						{
							Iterator <Ejecucion> iterador = prejecucion.iterator();
							while (iterador.hasNext())
							{
								Ejecucion ejecucionActual = iterador.next();
								ejecucionActual.interrupt();
								ejecucionActual.detenerhilo();								
							}
							detenerprogramas();
						}	
					}
					return;
				}
				else
				{
					// el botón play
					if ((x >= width/20) && (x <= width/20 + 2*panelcomandos.get(1).getSizeWidth()))
					{
						// Play box with the same unit: x 40 to 104 and y 384 to 448.
						// ejecutarprogramas may show a dialog and stop at once when a program has
						// unclosed blocks.
						if ((y >= 3*height/4 + height/20) && (y <= 3*height/4 + height/20 + 2*panelcomandos.get(1).getSizeHeight()))
						{
							ejecutarprogramas();
							repaint();	
							return;
						}	
					}
				}
				
				// A press on a palette template takes a clone of it as the held command and leaves
				// programaSelected null, which tells mouseReleased the command is new.
				Iterator <Comandos> iterador = panelcomandos.iterator();
			    while (iterador.hasNext())
			    {
			    	Comandos comandoactual = iterador.next();	
			    	if ((x >= comandoactual.getX()) && (x <= comandoactual.getX() + comandoactual.getSizeWidth()))
			    	{
			    		if ((y >= comandoactual.getY()) && (y <= comandoactual.getY() + comandoactual.getSizeHeight()))
		    			{
				    		comandoSelected = comandoactual.clone ();
				    		repaint();
				    		return;
		    			}
			    	}
			    } 
			    
			    comandoSelected = null;
		    	Iterator <Programa> iterador1 = programas.iterator();
		    	while (iterador1.hasNext())
		    	{
		    		Programa programaactual = iterador1.next();
		    		// Programs are searched with the press shifted by the scroll offset; the found
		    		// command is then set to the raw mouse position so it tracks the cursor while
		    		// dragged.
		    		comandoSelected = programaactual.buscarcomando (x + xescritorio, y + yescritorio);		    		
		    		if (comandoSelected != null)
		    		{
		    			comandoSelected.setX (e.getX());
			    		comandoSelected.setY (e.getY());
			    		programaSelected = programaactual;
		    			repaint();
		    			return;
		    		}
		    	}
		    	
		    	// si vamos por aquí no hemos seleccionado programa ni comando
		    	// el usuario ha pulsado dentro de zona programación
		    	if ((x > 3*width/4) && (y > height/2))
		    	{
		    		// A press on empty program area, x above 600 and y above 240, starts scrolling
		    		// from this point.
		    		moviendose = true;
		    		xvieja = x;
		    		yvieja = y;
		    	}
			}
			
			if (estado == 2)
			{
				int x = e.getX();
				int y = e.getY();

				//play
				if ((x >= width/12) && (x <= width/12 + 250))
				{
					// Play entry: x 66 to 316, y 120 to 195. Entering programming stops the menu
					// music and starts with no programs and no selection.
					if ((y >= height/4) && (y <= height/4 + 75))
					{
						estado = 3;
						detenerSonido();
						comandoSelected = null; // comando seleccionado actualmente
						programaSelected = null; // programa donde se ha seleccionado el comando
						moviendose = false; 
						programas = new ArrayList <Programa> ();
						repaint();
					}
				}
				
				//ayuda
				if ((x >= width/12) && (x <= width/12 + 250))
				{
					// Help entry, 100 pixels lower, opens help on page 1 and stops the menu music.
					if ((y >= height/4 + 100) && (y <= height/4 + 175))
					{
						estado = 4;
						pestaña = 1;
						detenerSonido();
						repaint();
					}
				}
				
				// créditos
				if ((x >= width/12) && (x <= width/12 + 250))
				{
					// Credits entry, 200 pixels lower. The music starts on a new HiloMusical
					// thread when a player exists, and a five-second timer advances the pages from
					// page 0.
					if ((y >= height/4 + 200) && (y <= height/4 + 275))
					{
						estado = 5;
						fase = 0;
						count = 0;
						detenerSonido();
						if (player != null)
						{
							hilo = new HiloMusical(player);
							hilo.start();
						}
						creditos = new Timer (5000, new ActionListener ()
						{
							public void actionPerformed (ActionEvent e)
							{
								// count grows by 5 per tick and fase follows it, count 5 giving
								// page 1 up to count 140 giving page 28, so each page stays five
								// seconds. At 145 the credits end on their own: back to the menu,
								// timer and sounds stopped, a new Player built for the next visit
								// and the menu music restarted.
								count += 5;
								switch (count)
								{
								case 5:
									fase = 1;
									repaint();
									break;
								case 10:
									fase = 2;
									repaint();
									break;
								case 15:
									fase = 3; 
									repaint();
									break;
								case 20:
									fase = 4; 
									repaint();
									break;
								case 25:
									fase = 5; 
									repaint();
									break;
								case 30:
									fase = 6; 
									repaint();
									break;
								case 35:
									fase = 7; 
									repaint();
									break;
								case 40:
									fase = 8; 
									repaint();
									break;
								case 45:
									fase = 9; 
									repaint();
									break;
								case 50:
									fase = 10; 
									repaint();
									break;
								case 55:
									fase = 11; 
									repaint();
									break;
								case 60:
									fase = 12; 
									repaint();
									break;
								case 65:
									fase = 13; 
									repaint();
									break;
								case 70:
									fase = 14; 
									repaint();
									break;
								case 75:
									fase = 15; 
									repaint();
									break;
								case 80:
									fase = 16; 
									repaint();
									break;
								case 85:
									fase = 17; 
									repaint();
									break;
								case 90:
									fase = 18; 
									repaint();
									break;
								case 95:
									fase = 19; 
									repaint();
									break;
								case 100:
									fase = 20; 
									repaint();
									break;
								case 105:
									fase = 21; 
									repaint();
									break;
								case 110:
									fase = 22; 
									repaint();
									break;
								case 115:
									fase = 23; 
									repaint();
									break;
								case 120:
									fase = 24; 
									repaint();
									break;
								case 125:
									fase = 25; 
									repaint();
									break;
								case 130:
									fase = 26; 
									repaint();
									break;
								case 135:
									fase = 27; 
									repaint();
									break;
								case 140:
									fase = 28; 
									repaint();
									break;
								case 145:
									estado = 2;
									creditos.stop();
									detenerSonido();
									try 
									{
										if (player != null)
										{
											hilo.interrupt();
											player.close();
										}
										InputStream in;		
										in = getClass().getResourceAsStream("creditosmusic.mp3");
										BufferedInputStream bis = new BufferedInputStream(in);
										player = new Player(bis);
										loadSound("intro.wav");
										sndPool.start();
									} 
									catch (UnsupportedAudioFileException
											| IOException
											| LineUnavailableException | IllegalArgumentException e1) {
									}
									catch (JavaLayerException e1) {
										// If the new Player cannot be built, player stays null and
										// the next credits visit runs without music.
										player = null;
										System.out.println("Player nulo por JavaLayerException");
										}
									repaint();
									break;
								}								
							}						
						});
						creditos.start();
						repaint();
					}
				}
			}
		}
		
		/**
		 * Finishes a drag on the programming screen. A command taken from a program is reordered,
		 * moved to another program or deleted; a new palette clone is added to the nearest
		 * program, or opens a new program when it is a Start, and may then ask for its parameter.
		 */
		public void mouseReleased (MouseEvent e)
		{
			if (estado == 3)
			{
				// Any release ends scrolling, whatever else it does.
				moviendose = false;

				// Both fields set means the command was taken from a program. The drop counts as
				// inside the program area at x >= 600 and y >= 240.
				if ((programaSelected != null) && (comandoSelected != null))
				{
					if ((comandoSelected.getX() >= 3*width/4) && (comandoSelected.getY() >= height/2))
					{
						// A dragged Start is put back at its program's origin instead of moving
						// freely.
						if (comandoSelected instanceof Start)
						{
							comandoSelected.setX (programaSelected.getX());
							comandoSelected.setY (programaSelected.getY());
						}
						
						// Estamos en zona de programa, eso significa, añadir o cambiar orden
			    		// primero preguntamos si se está cambiando el orden de un mismo programa
			    		int distancia = 10000;
			    		Programa mascercano = null;
			    		// The nearest program is the one whose scrolled x, getX() - xescritorio,
			    		// is closest to the drop x. The search starts from 10000 and uses strict
			    		// less-than, so a tie keeps the earlier program. With programs at 620 and
			    		// 686, no scroll and a drop at x = 700, the distances are 80 and 14 and
			    		// the second wins.
			    		Iterator <Programa> iterador = programas.iterator();
			    		while (iterador.hasNext())
			    		{
			    			Programa programa = iterador.next();
			    			if (Math.abs((programa.getX() - xescritorio) - comandoSelected.getX()) < distancia)
			    			{
			    				mascercano = programa;
			    				distancia = Math.abs((programa.getX() - xescritorio) - comandoSelected.getX());
			    			}
			    		}
			    			
		    			if (mascercano == programaSelected)
		    			{
		    				// Dropping back onto its own program reorders that program by the
		    				// command's new position.
		    				programaSelected.cambiarOrden(comandoSelected);
		    			}
		    			else
		    			{
		    				// Moving to another program removes it from the old one first, and an
		    				// old program left empty is deleted from the list.
		    				programaSelected.removeComando(comandoSelected);
		    				if (programaSelected.isEmpty() == true)
		    				{
		    					programas.remove(programaSelected);
		    				}
		    				
		    				mascercano.addComando(comandoSelected);
		    			}
		    			programaSelected = null;
		    			comandoSelected = null;
		    			repaint();
		    			return;						
					}
					// fuera de la zona de programas: se elimina del programa en el que estaba
		    		programaSelected.removeComando(comandoSelected);
		    		// Dropped outside the program area, the command is deleted; if its program is
		    		// now empty the program goes too and the remaining ones are packed again from
		    		// x = 620 in steps of 66, giving 620, 686, 752.
		    		if (programaSelected.isEmpty() == true)
		    		{
		    			programas.remove(programaSelected);
		    			// si hemos borrado un programa deben reajustarse todos los programas
		    			int xinicial = 3*width/4 + width/40;
		    			Iterator <Programa> iterador = programas.iterator();
		    			while (iterador.hasNext())
		    			{
		    				Programa programa = iterador.next();
		    				programa.nuevaX(xinicial);
		    				xinicial += width/12;
		    			}
		    		}
		    		comandoSelected = null;
		    		programaSelected = null;
		    		repaint();
		    		return;
				}

		    	// A new palette clone reaches this part. Its drop test uses strict greater-than,
		    	// unlike the >= above for commands already in a program.
		    	if (comandoSelected != null)
		    	{
			    	if ((comandoSelected.getX() > 3*width/4) && (comandoSelected.getY() > height/2))
			    	{
			    		if (comandoSelected instanceof Start)
			    		{
			    			// A new Start opens a program in the next slot: with two programs
			    			// already placed, x = 600 + 1600/12 + 20 = 753 and y = 252.
			    			int tamano = programas.size();
			    			Programa programa = new Programa (3*width/4 + tamano*width/12 + width/40, height/2 + height/40);
			    			programa.addComando(comandoSelected);
			    			programas.add(programa);
			    		}
			    		else
			    		{		    			
			    			// Estamos en zona de programa, eso significa, añadir o cambiar orden
			    			// primero preguntamos si se está cambiando el orden de un mismo programa
			    			int distancia = 10000;
			    			Programa mascercano = null;
			    			Iterator <Programa> iterador = programas.iterator();
			    			while (iterador.hasNext())
			    			{
			    				Programa programa = iterador.next();
			    				if (Math.abs((programa.getX() - xescritorio) - comandoSelected.getX()) < distancia)
			    				{
			    					mascercano = programa;
			    					distancia = Math.abs((programa.getX() - xescritorio) - comandoSelected.getX());
			    				}
			    			}
			    			// With no programs the clone is not added anywhere, so a command other
			    			// than Start needs a program opened first.
			    			if (mascercano != null)
			    			{			    			
				    			mascercano.addComando(comandoSelected);
				    			// si es un comando speed, color, wait, repeat, if -> pide condicionsubcomando
				    			// si es un comando speed -> pide numero
				    			if (comandoSelected instanceof Speed)
				    			{
				    				// programaSelected is set so abortarComando can take the
				    				// command out again if the dialog is cancelled or the answer
				    				// is rejected.
				    				programaSelected = mascercano;
				    				String respuesta = null;			    				
					    			// Cancel gives null and a non-number throws, both removing the
					    			// command; 1 to 7 go to insertarVelocidad, and any other
					    			// number removes the command too.
					    			respuesta = JOptionPane.showInputDialog(lengua.getCadena("Introducir número del 1 al 7")); 
					    			int num = -1;
					    			try
					    			{
					    				num = Integer.parseInt(respuesta);					    				
					    			}
					    			catch (Exception e1)	
					    			{
					    				// si vamos por aqui es porque han dado a X maybe
					    				// abortamos el comando
					    				abortarComando();
					    				return;
					    			}				    	
					    			if ((num < 1) || (num > 7))
					    			{
					    				// numero invalido abortamos comando
					    				abortarComando();
					    			}
					    			else
					    			{
					    				insertarVelocidad(num);
					    			}			    				
				    			}
				    			if (comandoSelected instanceof ColorComando)
				    			{
				    				programaSelected = mascercano;
				    				String nombreColor;
				    				// The color list holds Spanish labels that are not passed
				    				// through lengua, since the switch below matches them by text;
				    				// each case turns a name into RGB and calls insertarColor,
				    				// which clears the selection and repaints.
				    				String[] colores = {"Negro", "Blanco", "Rojo", "Amarillo", "Azul", "Marron", "Gris", "Verde", "Naranja", "Rosa", "Violeta", "Cyan", "Magenta"};
			    			        String resp = (String)JOptionPane.showInputDialog(
			    			                            null,
			    			                            lengua.getCadena("Seleccione un color"),
			    			                            lengua.getCadena("Color"),
			    			                            JOptionPane.PLAIN_MESSAGE,
			    			                            null,     
			    			                            colores, // Array de Strings con las opciones
			    			                            colores[0]); // Opción por defecto
			    			 
			    			        if (resp == null)
			    			        { 
		    		            		abortarComando();
		    		            		return;
			    			        }
			    			        Color c = null;
			    			        nombreColor = resp;

			    			        switch (nombreColor)
			    			        {
			    			        case "Blanco": 
				    			          c = new Color (255, 255, 255);	
				    			          insertarColor(c.getRGB());
			    			          break;
			    			        case "Negro":
			    				          c = new Color (0, 0, 0);
			    				          insertarColor(c.getRGB());
				    			          break;
			    			        case "Gris":
			    				          c = new Color (80,80,80);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Marron":
			    				          c = new Color (97, 33, 11);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Rojo":
			    				          c = new Color (255, 0, 0);	
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Rosa":
			    				          c = new Color (255, 192, 203);	
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Naranja":
			    				          c = new Color (255, 165, 0);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Amarillo":
			    				          c = new Color (255, 255, 0);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Verde":
			    				          c = new Color (0, 255, 0);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Azul":
			    				          c = new Color (0, 0, 255);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Violeta":
			    				          c = new Color (128, 0, 128);	
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Cyan":
			    				          c = new Color (0, 255, 255);
			    				          insertarColor(c.getRGB());
			    				          break;
			    			        case "Magenta":
			    				          c = new Color (255, 0, 255);
			    				          insertarColor(c.getRGB());
			    				          break;				    					          
			    			      }
			    			        return;
				    			}
				    			// wait -> condicion, repeat -> condicion if -> condicion
				    			if ((comandoSelected instanceof Wait) || (comandoSelected instanceof Repeat) || 
				    				(comandoSelected instanceof If))
				    			{
				    				// Wait, Repeat and If first ask whether their condition is a
				    				// key or a color, then ask for that value; cancelling either
				    				// dialog removes the command.
				    				programaSelected = mascercano;
				    				
				    				String nombreCondicion;
				    				String[] opciones = {"Letra", "Color"};
			    			        String resp = (String)JOptionPane.showInputDialog(
			    			                            null,
			    			                            lengua.getCadena("Seleccione una condicción"),
			    			                            lengua.getCadena("Condicion"),
			    			                            JOptionPane.PLAIN_MESSAGE,
			    			                            null,     
			    			                            opciones, // Array de Strings con las opciones
			    			                            opciones[0]); // Opción por defecto
			    			 
			    			        if (resp == null)
			    			        { 
		    		            		abortarComando();
		    		            		return;
			    			        }
			    			        Color c = null;

			    			        nombreCondicion = resp;
			    			        switch (nombreCondicion)
			    			        {
			    			        case "Color":				    			        	
					    				String nombreColorRespi;
					    				String[] coloresi = {"Negro", "Blanco", "Rojo", "Amarillo", "Azul", "Marron", "Gris", "Verde", "Naranja", "Rosa", "Violeta", "Cyan", "Magenta"};
					    				String respi = (String)JOptionPane.showInputDialog(
				    			                            null,
				    			                            lengua.getCadena("Seleccione un color"),
				    			                            lengua.getCadena("Color"),
				    			                            JOptionPane.PLAIN_MESSAGE,
				    			                            null,     
				    			                            coloresi, // Array de Strings con las opciones
				    			                            coloresi[0]); // Opción por defecto
					    c = null;
				    			 
				    			        if (respi == null)
				    			        { 
			    		            		abortarComando();
			    		            		return;
				    			        }
				    			        
					    			        nombreColorRespi = respi;
	
					    			        switch (nombreColorRespi)
					    			        {
					    			        case "Blanco": 
						    			          c = new Color (255, 255, 255);	
						    			          insertarColor(c.getRGB());
					    			          break;
					    			        case "Negro":
							    				  c = new Color (0, 0, 0);
							    				  insertarColor(c.getRGB());
						    			          break;
					    			        case "Gris":
							    				  c = new Color (80,80,80);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Marron":
							    				  c = new Color (97, 33, 11);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Rojo":
							    				  c = new Color (255, 0, 0);	
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Rosa":
							    				  c = new Color (255, 192, 203);	
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Naranja":
							    				  c = new Color (255, 165, 0);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Amarillo":
							    				  c = new Color (255, 255, 0);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Verde":
							    				  c = new Color (0, 255, 0);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Azul":
							    				  c = new Color (0, 0, 255);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Violeta":
							    				  c = new Color (128, 0, 128);	
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Cyan":
							    				  c = new Color (0, 255, 255);
							    				  insertarColor(c.getRGB());
							    				  break;
					    			        case "Magenta":
							    				  c = new Color (255, 0, 255);
							    				  insertarColor(c.getRGB());
							    				  break;				    					          
					    			      }	
			    			          break;			    			          
			    			        case "Letra":
						    			String respuesta = null;			    				
						    			respuesta = JOptionPane.showInputDialog(lengua.getCadena("Introducir una sóla letra o número")); 
										// The key must be exactly one character, and insertarDato
										// turns it into a Letra condition.
										if ((respuesta == null) || (respuesta.length() > 1) || (respuesta.length() < 1))
										{
											// cadena introducida incorretamente, se aborta la operación y salimos
				    		            	abortarComando();
							    			return;
										}					    		
										insertarDato(respuesta);
			    			          break;
			    			      }
				    			}
			    			}
			    			
			    		}	
			    		// Reached after a Start or after the Speed and condition prompts; the
			    		// clone is released so the next press starts fresh.
			    		comandoSelected = null;
			    	}
		    	}
				repaint();
			}
		}
	}
	
	/**
	 * Drag handler: moves the held command with the cursor or scrolls the program area.
	 */
	class ratonmovimiento extends MouseMotionAdapter
	{	
		public void mouseDragged(MouseEvent e)
		{
			// A held command takes priority over scrolling. Its position is the raw cursor
			// position, which mouseReleased later tests against the program area.
			if (comandoSelected != null)
			{
				comandoSelected.setX(e.getX());
				comandoSelected.setY(e.getY());
				repaint();
				return;
			}
			if (moviendose == true)
			{
				// Scrolling moves the content with the cursor: dragging 20 pixels left gives
				// xdiferencia = -20 and raises xescritorio by 20.
				int xdiferencia = e.getX() - xvieja;
				int ydiferencia = e.getY() - yvieja;

				xescritorio = xescritorio - xdiferencia;
				yescritorio = yescritorio - ydiferencia;
				xvieja = e.getX();
				yvieja = e.getY();
				// Each offset is clamped at zero so the area cannot scroll past its origin; there
				// is no right or lower limit.
				if (xescritorio < 0) xescritorio = 0;
				if (yescritorio < 0) yescritorio = 0;

				repaint();
			}							
		}
	}
	
	/**
	 * Loads a sound resource into a new Clip held in sndPool; callers start it themselves. The
	 * BufferedInputStream gives AudioSystem the mark and reset support it needs to read the format
	 * header. The stream is closed after open because the Clip already holds the loaded data.
	 */
	public void loadSound(String audio) 
	        throws UnsupportedAudioFileException, IOException, LineUnavailableException 
	{
		InputStream in = getClass().getResourceAsStream(audio);
		BufferedInputStream bis = new BufferedInputStream(in);
	    AudioInputStream ais = AudioSystem.getAudioInputStream(bis);
	    sndPool = AudioSystem.getClip();
	    sndPool.open(ais);
	    ais.close();
	}
	
	/**
	 * Stops and closes the menu's clip. Without an audio line there is none.
	 */
	private void detenerSonido()
	{
		if (sndPool != null)
		{
			sndPool.stop();
			sndPool.close();
		}
	}
}
