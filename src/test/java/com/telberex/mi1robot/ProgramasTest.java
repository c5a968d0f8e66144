/*
 * Builds programs by dragging palette commands onto the program area with simulated mouse drags.
 * It checks where each command lands and which parameter answers are accepted, from the queued
 * dialog answers. It also covers drags that reorder commands, move them between programs and
 * delete them, and drags of the background that shift the whole area. Positions in a program's
 * command list start at 1 with Start.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

/** Construir programas arrastrando comandos, sus parámetros, editarlos y mover la zona. */
public class ProgramasTest extends PruebaJuego {
	// Centros de los comandos de la paleta.
	static final int[] START = {632, 88}, ABAJO = {632, 40}, DERECHA = {728, 40}, VELOCIDAD = {696, 88},
			FIN_REPETIR = {760, 88}, PINTAR = {760, 136}, ESPERAR = {664, 88}, REPETIR = {728, 88}, SI = {632, 184};

	@Before
	public void tablero() throws Exception {
		entrarEnTablero();
	}

	void soltar(int[] comando, int x, int y) throws Exception {
		arrastrar(comando[0], comando[1], x, y);
	}

	Comandos comando(int programa, int posicion) {
		return programas().get(programa).getComandos().get(posicion);
	}

	@Test
	public void startAbreProgramaYLosComandosVanAlMasCercano() throws Exception {
		// A Start dropped on empty space opens a program whose x is 620; a command dropped near it
		// goes to position 2 at y 284.
		soltar(START, 650, 300);
		assertEquals(1, programas().size());
		assertEquals(620, programas().get(0).getX());
		soltar(ABAJO, 630, 300);
		assertTrue(comando(0, 2) instanceof Movimiento);
		assertEquals(284, comando(0, 2).getY());
		soltar(START, 700, 300);
		assertEquals(686, programas().get(1).getX());
		// A Finrepetir with no open loop is refused, so the second program keeps only its Start.
		soltar(FIN_REPETIR, 700, 300);
		assertEquals(1, programas().get(1).getComandos().size());
		// Dropped over the scenery, Derecha joins no program; dropped at x 700 it joins the second
		// program, which lies nearer. Nothing stays selected afterwards.
		soltar(DERECHA, 300, 100);
		soltar(DERECHA, 700, 300);
		assertEquals(2, programas().get(1).getComandos().size());
		assertEquals(2, programas().get(0).getComandos().size());
		assertNull(campo(tablero, "comandoSelected"));
	}

	@Test
	public void parametrosDeVelocidadColorYCondicion() throws Exception {
		soltar(START, 650, 300);
		// "7" is accepted, while "8" and a cancelled dialog leave the command out, so the program
		// keeps two commands.
		respuestas.add("7");
		soltar(VELOCIDAD, 630, 300);
		assertEquals(7, ((Speed) comando(0, 2)).getSpeed());
		respuestas.add("8");
		soltar(VELOCIDAD, 630, 300);
		respuestas.add(CANCELAR);
		soltar(VELOCIDAD, 630, 300);
		assertEquals(2, programas().get(0).getComandos().size());

		respuestas.add("Rosa");
		soltar(PINTAR, 630, 300);
		assertEquals(new Color(255, 192, 203).getRGB(), ((ColorComando) comando(0, 3)).getColor());
		respuestas.add(CANCELAR);
		soltar(PINTAR, 630, 300);

		respuestas.add("Letra");
		// For Esperar and Si the first answer picks the kind of condition and the second its
		// value; the letter B is stored as "b".
		respuestas.add("B");
		soltar(ESPERAR, 630, 300);
		assertEquals("b", ((Letra) ((Wait) comando(0, 4)).getCondicion()).getKeyPress());
		respuestas.add("Color");
		respuestas.add("Gris");
		soltar(SI, 630, 300);
		assertEquals(new Color(80, 80, 80).getRGB(), ((ColorComando) ((If) comando(0, 5)).getCondicion()).getColor());
		respuestas.add("Letra");
		respuestas.add("ab");
		// A two-letter answer and a cancelled colour both refuse Repetir, so no loop is counted,
		// while the Si added before stays open.
		soltar(REPETIR, 630, 300);
		respuestas.add("Color");
		respuestas.add(CANCELAR);
		soltar(REPETIR, 630, 300);
		assertEquals(5, programas().get(0).getComandos().size());
		assertEquals(1, programas().get(0).getNumIf());
		assertEquals(0, programas().get(0).getNumBucles());
		// Una letra sin icono también queda como condición.
		respuestas.add("Letra");
		respuestas.add("!");
		soltar(ESPERAR, 630, 300);
		assertEquals("!", ((Letra) ((Wait) comando(0, 6)).getCondicion()).getKeyPress());
	}

	@Test
	public void reordenarMoverYBorrarArrastrando() throws Exception {
		// Program 0 has Start at 252, Abajo at 284, Arriba at 316 and then the loop; program 1
		// holds only Start.
		cargar("Start Abajo Arriba Repetir rojo Derecha Finrepetir\r\nStart\r\n");
		Comandos arriba = comando(0, 3);
		// The press at y 320 grabs Arriba at 316, and dropping it higher puts it at position 2.
		arrastrar(630, 320, 630, 260);
		assertEquals(arriba, comando(0, 2));
		assertEquals(284, arriba.getY());

		Comandos abajo = comando(0, 3);
		// Dropping over the second program moves Abajo there and leaves five commands in the
		// first.
		arrastrar(630, 320, 690, 300);
		assertEquals(abajo, comando(1, 2));
		assertEquals(5, programas().get(0).getComandos().size());

		// Position 3 is now Repetir, and dropping it on the scenery deletes the whole loop.
		arrastrar(630, 320, 300, 100);
		assertEquals(2, programas().get(0).getComandos().size());
		assertEquals(0, programas().get(0).getNumBucles());

		// Dropping the Start on the scenery deletes its program. The one left moves to x 620, and
		// its commands move with it.
		arrastrar(630, 256, 300, 100);
		assertEquals(1, programas().size());
		assertEquals(620, programas().get(0).getX());
		assertEquals(620, comando(0, 2).getX());
	}

	@Test
	public void arrastrarElFondoMueveLaZonaDeProgramas() throws Exception {
		cargar("Start Abajo\r\n");
		// A press on empty background followed by a drag shifts the area by the drag: 780 − 730 =
		// 50 and 460 − 430 = 30.
		raton(MouseEvent.MOUSE_PRESSED, 780, 460, MouseEvent.BUTTON1);
		raton(MouseEvent.MOUSE_DRAGGED, 730, 430, MouseEvent.BUTTON1);
		assertEquals(50, campo(tablero, "xescritorio"));
		assertEquals(30, campo(tablero, "yescritorio"));
		raton(MouseEvent.MOUSE_RELEASED, 730, 430, MouseEvent.BUTTON1);
		// With the area shifted, the command drawn from 284 now answers a press at y 260 and x
		// 580.
		raton(MouseEvent.MOUSE_PRESSED, 580, 260, MouseEvent.BUTTON1);
		assertEquals(comando(0, 2), campo(tablero, "comandoSelected"));
		raton(MouseEvent.MOUSE_RELEASED, 580, 260, MouseEvent.BUTTON1);
		// A drag of −100, −30 would give −50, 0, yet the test expects 0, 0, so the shift never
		// goes below zero.
		raton(MouseEvent.MOUSE_PRESSED, 700, 450, MouseEvent.BUTTON1);
		raton(MouseEvent.MOUSE_DRAGGED, 800, 480, MouseEvent.BUTTON1);
		assertEquals(0, campo(tablero, "xescritorio"));
		assertEquals(0, campo(tablero, "yescritorio"));
	}
}
