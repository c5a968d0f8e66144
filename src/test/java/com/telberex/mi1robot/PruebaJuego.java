/*
 * Starts the real game window through main and drives it only with mouse and key events sent to
 * the board on the Swing event thread. A daemon thread polls the open windows and finds each shown
 * option pane or file chooser. It answers each one once, on the event thread: plain notices are
 * recorded in mensajes and accepted, other dialogs take the next item from respuestas. Answers
 * must therefore be queued in the order the dialogs will open. Private board fields are read by
 * reflection, looked up by name.
 */
package com.telberex.mi1robot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base de las pruebas: arranca el juego como lo hace main y lo maneja con eventos de ratón y
 * teclado. Los diálogos que abre el juego se contestan desde otro hilo, en el orden de la cola
 * respuestas; los mensajes se guardan en mensajes.
 */
public abstract class PruebaJuego {
	/** Respuesta que cancela un diálogo. */
	static final Object CANCELAR = new Object();

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	MiPrimerRobot ventana;
	Tablero tablero;
	/**
	 * Synchronized because the event thread adds to it while the test thread reads it.
	 */
	final List<String> mensajes = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Filled by the test thread and drained on the event thread, hence a concurrent queue.
	 */
	final Queue<Object> respuestas = new ConcurrentLinkedQueue<Object>();
	private Thread respondedor;

	@Before
	public void arrancar() throws Exception {
		// A daemon, so a thread left polling cannot keep the JVM alive.
		respondedor = new Thread(this::responder);
		respondedor.setDaemon(true);
		respondedor.start();
		arrancarJuego();
	}

	@After
	public void cerrar() throws Exception {
		respondedor.interrupt();
		// Any running execution is forced to end before the window goes, so its threads do not
		// carry into the next test.
		if (campo(tablero, "prejecucion") != null)
			enEdt(() -> tablero.forzarcierre());
		enEdt(() -> ventana.dispose());
	}

	/** Arranca una ventana nueva del juego, como la arranca un usuario. */
	void arrancarJuego() throws Exception {
		enEdt(() -> MiPrimerRobot.main(new String[0]));
		// Windows from earlier games remain among the frames after dispose, so only a visible game
		// frame is taken; if several are visible, the last one found wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof MiPrimerRobot && f.isVisible())
				ventana = (MiPrimerRobot) f;
		tablero = (Tablero) campo(ventana, "miTablero");
	}

	/** Adelanta el fin de la presentación y entra en el tablero de programación. */
	void entrarEnTablero() throws Exception {
		finPresentacion();
		clic(100, 150);
	}

	void finPresentacion() throws Exception {
		// Firing the intro timer's listener by hand skips its delay.
		javax.swing.Timer timer = (javax.swing.Timer) campo(tablero, "timer");
		enEdt(() -> timer.getActionListeners()[0].actionPerformed(null));
	}

	void enEdt(Runnable accion) throws Exception {
		// Blocks until the action has run on the event thread, so its effects are visible on
		// return.
		SwingUtilities.invokeAndWait(accion);
	}

	void raton(int id, int x, int y, int boton) throws Exception {
		// A release carries no button-down mask, while press and drag carry the mask of their
		// button.
		int mascara = id == MouseEvent.MOUSE_RELEASED ? 0
				: boton == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		// Drag events report NOBUTTON, as AWT does for drags.
		int botonEvento = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : boton;
		enEdt(() -> tablero.dispatchEvent(new MouseEvent(tablero, id, System.currentTimeMillis(), mascara, x, y, 1,
				false, botonEvento)));
	}

	void clic(int x, int y) throws Exception {
		raton(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		raton(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
	}

	void arrastrar(int x1, int y1, int x2, int y2) throws Exception {
		raton(MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1);
		// One midpoint drag before the end point: (630, 320) to (630, 260) passes through (630,
		// 290).
		raton(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, MouseEvent.BUTTON1);
		raton(MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1);
		raton(MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1);
	}

	void tecla(int codigo) throws Exception {
		// Only a key press is sent, with no character, so the board has to react to the key code.
		enEdt(() -> tablero.dispatchEvent(new KeyEvent(tablero, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				codigo, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Abre el menú del botón derecho sobre el escenario y pulsa la entrada de ese texto. */
	void menu(String entrada) throws Exception {
		// The right click is at (300, 100), over the scenery.
		raton(MouseEvent.MOUSE_PRESSED, 300, 100, MouseEvent.BUTTON3);
		raton(MouseEvent.MOUSE_RELEASED, 300, 100, MouseEvent.BUTTON3);
		JPopupMenu popup = (JPopupMenu) campo(tablero, "popup");
		if (!popup.isVisible())
			throw new AssertionError("el menú no se ha abierto");
		// The entry is matched by its translated text. If none matches, nothing is clicked and no
		// error is raised. A dialog opened by the click is modal and keeps pumping events, so the
		// responder's answers run while doClick waits.
		for (Component c : popup.getComponents())
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(Tablero.lengua.getCadena(entrada)))
				enEdt(() -> ((JMenuItem) c).doClick(0));
	}

	/** Carga estos programas con la entrada Cargar Programas del menú. */
	void cargar(String texto) throws Exception {
		// The file goes into the queue first, because the file chooser of Cargar Programas takes
		// it when it opens.
		respuestas.add(fichero(texto));
		menu("Cargar Programas");
	}

	File fichero(String texto) throws Exception {
		// Each call creates a new uniquely named file in the test's folder.
		File f = carpeta.newFile();
		Files.write(f.toPath(), texto.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	void jugar() throws Exception {
		clic(60, 400);
	}

	void esperarFin(long milisegundos) throws Exception {
		// The board's execution list becomes null once no program is running.
		esperar(() -> campo(tablero, "prejecucion") == null, milisegundos);
	}

	static void esperar(BooleanSupplier condicion, long milisegundos) throws Exception {
		long limite = System.currentTimeMillis() + milisegundos;
		// The condition is checked before the deadline, so one met at the last poll still passes;
		// polling is every 20 ms.
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("no ha ocurrido a tiempo");
			Thread.sleep(20);
		}
	}

	int estado() {
		return (Integer) campo(tablero, "estado");
	}

	Robot robot() {
		return (Robot) campo(tablero, "robot");
	}

	Escenario escenario() {
		return (Escenario) campo(tablero, "escenario");
	}

	@SuppressWarnings("unchecked")
	List<Programa> programas() {
		return (List<Programa>) campo(tablero, "programas");
	}

	static Object campo(Object objeto, String nombre) {
		try {
			// Looks only at fields declared by the object's own class, not inherited ones; a
			// missing field fails the test as an AssertionError.
			Field f = objeto.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return f.get(objeto);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void responder() {
		// Keyed by object identity, so each pane or chooser is answered once even though it stays
		// visible for several scans until it closes.
		Set<Object> contestados = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		while (!Thread.currentThread().isInterrupted()) {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing())
					continue;
				JOptionPane panel = buscar(w, JOptionPane.class);
				JFileChooser selector = buscar(w, JFileChooser.class);
				// A dialog holding an option pane is keyed by that pane, otherwise by its file
				// chooser.
				if ((panel != null || selector != null) && contestados.add(panel != null ? panel : selector))
					SwingUtilities.invokeLater(() -> contestar(panel, selector));
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void contestar(JOptionPane panel, JFileChooser selector) {
		// A pane without input is a notice: its text is recorded and it is accepted without
		// consuming an answer.
		if (panel != null && !panel.getWantsInput()) {
			mensajes.add(String.valueOf(panel.getMessage()));
			panel.setValue(JOptionPane.OK_OPTION);
			return;
		}
		// An empty queue gives null, which cancels the dialog like CANCELAR does.
		Object respuesta = respuestas.poll();
		if (selector != null) {
			// Only a File approves a chooser; anything else cancels it.
			if (respuesta instanceof File) {
				selector.setSelectedFile((File) respuesta);
				selector.approveSelection();
			} else
				selector.cancelSelection();
		} else if (respuesta == null || respuesta == CANCELAR) {
			panel.setValue(JOptionPane.CANCEL_OPTION);
		} else {
			// Input panes take the answer as their value, such as "7", "Letra" or "Rosa".
			panel.setInputValue(respuesta);
			panel.setValue(JOptionPane.OK_OPTION);
		}
	}

	private static <T> T buscar(Container c, Class<T> tipo) {
		// Depth-first search of the component tree, returning the first match or null.
		for (Component hijo : c.getComponents()) {
			if (tipo.isInstance(hijo))
				return tipo.cast(hijo);
			if (hijo instanceof Container) {
				T encontrado = buscar((Container) hijo, tipo);
				if (encontrado != null)
					return encontrado;
			}
		}
		return null;
	}
}
