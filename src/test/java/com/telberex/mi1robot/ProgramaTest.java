/*
 * Checks the rules that a single program keeps on its command list. It must start with Start, and
 * each FinSi, FinSino and Finrepetir must close the innermost open block. Every command is stacked
 * 32 pixels below the previous one from the program's origin. Removing a block opener takes its
 * whole block, and moving a command puts it where it was dropped. The open-block counters are
 * checked after each change.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** Las reglas con que un Programa acepta, quita y reordena sus comandos. */
public class ProgramaTest {
	static Bitmap icono;

	@BeforeClass
	public static void cargarIcono() {
		icono = new Bitmap("start.png", 32, 32);
	}

	/**
	 * Builds a program at (620, 252) with Start and the given commands, failing at once if any is
	 * refused.
	 */
	static Programa programa(Comandos... comandos) {
		Programa p = new Programa(620, 252);
		assertTrue(p.addComando(new Start(0, 0, icono)));
		for (Comandos c : comandos)
			assertTrue(p.addComando(c));
		return p;
	}

	static Movimiento mover() {
		return new Movimiento(0, 0, 0, icono);
	}

	@Test
	public void addComandoEmpiezaPorStartYRechazaCierresSinAbrir() {
		Programa p = new Programa(620, 252);
		assertFalse(p.addComando(mover()));
		assertTrue(p.addComando(new Start(0, 0, icono)));
		// Whatever coordinates a command has, adding it moves it to the program's position; Start
		// at 1 sits at the origin.
		assertEquals(620, p.getComandos().get(1).getX());
		assertEquals(252, p.getComandos().get(1).getY());
		// None of the closers, nor Sino, is accepted before an If or Repetir is open.
		assertFalse(p.addComando(new FinRepeat(0, 0, icono)));
		assertFalse(p.addComando(new FinIf(0, 0, icono)));
		assertFalse(p.addComando(new FinSino(0, 0, icono)));
		assertFalse(p.addComando(new Sino(0, 0, icono)));
		assertTrue(p.addComando(new If(0, 0, icono)));
		assertTrue(p.addComando(new Repeat(0, 0, icono)));
		assertEquals(1, p.getNumIf());
		assertEquals(1, p.getNumBucles());
		// FinSi is refused while the Repetir opened inside the If is still open.
		assertFalse(p.addComando(new FinIf(0, 0, icono)));
		assertTrue(p.addComando(new FinRepeat(0, 0, icono)));
		assertTrue(p.addComando(new FinIf(0, 0, icono)));
		assertTrue(p.addComando(new Sino(0, 0, icono)));
		assertEquals(1, p.getNumElse());
		assertTrue(p.addComando(new FinSino(0, 0, icono)));
		assertEquals(0, p.getNumIf() + p.getNumBucles() + p.getNumElse());
		// The seventh command lies six 32-pixel steps below Start: 252 + 192 = 444.
		assertEquals(252 + 32 * 6, p.getComandos().get(7).getY());
	}

	@Test
	public void removeComandoSeLlevaElBloqueEntero() {
		If si = new If(0, 0, icono);
		Movimiento despues = mover();
		Programa p = programa(si, mover(), new FinIf(0, 0, icono), new Sino(0, 0, icono), mover(),
				new FinSino(0, 0, icono), despues);
		// Removing the If also removes the Sino block right after it, so only Start and the last
		// command remain. That command moves up to position 2 at 252 + 32 = 284.
		assertTrue(p.removeComando(si));
		assertEquals(2, p.getComandos().size());
		assertSame(despues, p.getComandos().get(2));
		assertEquals(284, despues.getY());
		assertEquals(0, p.getNumIf() + p.getNumElse());

		Repeat repetir = new Repeat(0, 0, icono);
		p = programa(repetir, new Repeat(0, 0, icono), mover(), new FinRepeat(0, 0, icono),
				new FinRepeat(0, 0, icono), despues);
		// Nested loops go too: the outer Repetir takes everything up to its matching Finrepetir.
		assertTrue(p.removeComando(repetir));
		assertEquals(2, p.getComandos().size());
		assertSame(despues, p.getComandos().get(2));
		assertEquals(0, p.getNumBucles());
	}

	@Test
	public void removeComandoDeCierresYDeStart() {
		FinIf finsi = new FinIf(0, 0, icono);
		FinSino finsino = new FinSino(0, 0, icono);
		FinRepeat finrepetir = new FinRepeat(0, 0, icono);
		Programa p = programa(new If(0, 0, icono), finsi, new Sino(0, 0, icono), finsino, new Repeat(0, 0, icono),
				finrepetir);
		// A FinSi cannot be removed, but removing FinSino or Finrepetir reopens that block and
		// raises its counter back to 1.
		assertFalse(p.removeComando(finsi));
		assertSame(finsi, p.getComandos().get(3));
		assertTrue(p.removeComando(finsino));
		assertEquals(1, p.getNumElse());
		assertTrue(p.removeComando(finrepetir));
		assertEquals(1, p.getNumBucles());
		// Removing Start empties the program and resets the counters.
		assertTrue(p.removeComando(p.getComandos().get(1)));
		assertTrue(p.isEmpty());
		assertEquals(0, p.getNumElse());
	}

	@Test
	public void sinCondicionSeGuardaSoloElNombreYNoSeEspera() throws Exception {
		StringWriter texto = new StringWriter();
		BufferedWriter writer = new BufferedWriter(texto);
		programa(new Repeat(0, 0, icono), new Wait(0, 0, icono), new If(0, 0, icono)).save(writer);
		writer.flush();
		assertEquals("Start\r\nRepetir \r\nEsperar \r\nSi \r\n", texto.toString());
		// With no condition set, Wait and Sino are expected to return at once even with null
		// arguments.
		new Wait(0, 0, icono).exec(null, null);
		new Sino(0, 0, icono).exec(null, null);
	}

	@Test
	public void cambiarOrdenColocaDondeSeSuelta() {
		Movimiento a = mover(), b = mover(), c = mover();
		Programa p = programa(a, b, c);
		// Dropping c at y 250, above a at 284, puts it at position 2. That shifts a to 3 and b to
		// 4, at 252 + 96 = 348.
		c.setY(250);
		p.cambiarOrden(c);
		assertSame(c, p.getComandos().get(2));
		assertSame(a, p.getComandos().get(3));
		assertEquals(348, b.getY());
		// Dropping a below all others sends it to the end at 348, and b moves up to 316. Start
		// stays at position 1 wherever it is dropped.
		a.setY(600);
		p.cambiarOrden(a);
		assertSame(a, p.getComandos().get(4));
		assertEquals(348, a.getY());
		assertEquals(316, b.getY());
		Comandos start = p.getComandos().get(1);
		start.setY(400);
		p.cambiarOrden(start);
		assertSame(start, p.getComandos().get(1));
	}
}
