/*
 * Triggers each entry of the right-click menu over the scenery and checks its effect on the robot,
 * the scenery and the loaded programs. Dialogs are answered from the shared answer queue in the
 * order they open. Notices are read back from the message list, in which index 0 is the first
 * notice of the test. Images and program files are written to the temporary folder, so each test
 * starts with its own files.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.dummy.WebcamDummyDriver;

/** Las entradas del menú del botón derecho. */
public class MenuContextualTest extends PruebaJuego {

	@Before
	public void tablero() throws Exception {
		entrarEnTablero();
	}

	/**
	 * Writes a 30 by 20 PNG filled with one colour and returns the file.
	 */
	File imagen(String nombre, Color color) throws Exception {
		BufferedImage imagen = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = imagen.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 30, 20);
		File f = carpeta.newFile(nombre);
		ImageIO.write(imagen, "png", f);
		return f;
	}

	@Test
	public void cambiarElGraficoDelRobotConUnaOCuatroImagenes() throws Exception {
		File una = imagen("una.png", Color.RED);
		// The first answer picks how many images to use; with "1" the one file is used for all
		// four robot images.
		respuestas.add("1");
		respuestas.add(una);
		menu("Cambiar Gráfico Robot...");
		for (int i = 0; i < 4; i++)
			assertEquals(una.getAbsolutePath(), robot().getImagenRobot(i).ruta);

		File[] cuatro = {imagen("arriba.png", Color.RED), imagen("abajo.png", Color.GREEN),
				imagen("izquierda.png", Color.BLUE), imagen("derecha.png", Color.BLACK)};
		// With "4" the second file dialog is cancelled, and the test expects the robot to keep its
		// earlier single image.
		respuestas.add("4");
		respuestas.add(cuatro[0]);
		respuestas.add(CANCELAR);
		menu("Cambiar Gráfico Robot...");
		assertEquals(una.getAbsolutePath(), robot().getImagenRobot(0).ruta);
		respuestas.add("4");
		// Four files are given in order and end up as robot images 0 to 3.
		for (File f : cuatro)
			respuestas.add(f);
		menu("Cambiar Gráfico Robot...");
		for (int i = 0; i < 4; i++)
			assertEquals(cuatro[i].getAbsolutePath(), robot().getImagenRobot(i).ruta);
	}

	@Test
	public void cambiarElEscenarioSoloConUnaImagen() throws Exception {
		// A file that is not an image gives a notice and leaves the white scenery as it was.
		respuestas.add(fichero("no es una imagen"));
		menu("Cambiar Gráfico Escenario...");
		assertEquals(Tablero.lengua.getCadena("Debes suministrar una imagen"), mensajes.get(0));
		assertEquals(Color.WHITE, escenario().getColor(300, 180));
		respuestas.add(imagen("fondo.png", Color.RED));
		menu("Cambiar Gráfico Escenario...");
		// The 30 by 20 picture is expected as a 600-wide scenery, red up to its far corner.
		assertEquals(600, escenario().getEscenario().getWidth());
		assertEquals(Color.RED, escenario().getColor(599, 359));
	}

	@Test
	public void escenarioDesdeLaWebcam() throws Exception {
		try {
			// The webcam driver is a static setting of the library, so it is reset in finally for
			// later tests.
			Webcam.setDriver(new WebcamDummyDriver(0));
			menu("Cambiar Gráfico Escenario desde Webcam...");
			assertEquals(Tablero.lengua.getCadena("No se ha podido obtener la imagen"), mensajes.get(0));

			// With the driver built with 1 the scenery comes from the captured frame, and no
			// second notice is added.
			Webcam.setDriver(new WebcamDummyDriver(1));
			menu("Cambiar Gráfico Escenario desde Webcam...");
			BufferedImage escena = escenario().getEscenario().getImagenBufeada();
			assertEquals(600, escena.getWidth());
			assertNotEquals(Color.WHITE, escenario().getColor(0, 0));
			assertEquals(1, mensajes.size());
			// Closes the device the game left open.
			Webcam.getDefault().close();
		} finally {
			Webcam.resetDriver();
		}
	}

	@Test
	public void borrarProgramasYRecolocarElRobot() throws Exception {
		cargar("Start Abajo\r\nStart Arriba\r\n");
		assertEquals(2, programas().size());
		menu("Borrar Programas");
		assertTrue(programas().isEmpty());
		// The robot is moved away first so that Recolocar has to bring it back to (300, 180).
		robot().setX(40);
		robot().setY(300);
		menu("Recolocar Robot");
		assertEquals(300, robot().getX());
		assertEquals(180, robot().getY());
	}

	/**
	 * Saved file format: one command per line with CRLF, and a blank line after each program.
	 */
	static final String PROGRAMAS = "Start\r\nVelocidad 7\r\nSi rosa\r\nAbajo\r\nFinSi\r\nSino\r\nEsperar b\r\nFinSino\r\n"
			+ "pintar gris\r\nRepetir azul\r\nSaltar\r\nFinrepetir\r\n\r\nStart\r\nSi 4\r\nDormir\r\nFinSi\r\nBailar\r\n"
			+ "Transformar\r\nSaludar\r\nIzquierda\r\nDerecha\r\nArriba\r\n\r\n";

	@Test
	public void guardarYCargarLosProgramas() throws Exception {
		cargar(PROGRAMAS);
		assertTrue(mensajes.isEmpty());
		assertEquals(2, programas().size());
		// Positions in the command list start at 1 with Start, so position 6 is the sixth line of
		// the first program, Sino.
		assertEquals(12, programas().get(0).getComandos().size());
		assertTrue(programas().get(0).getComandos().get(6) instanceof Sino);
		File guardado = carpeta.newFile("guardado.txt");
		respuestas.add(guardado);
		menu("Guardar Programas");
		// Saving must reproduce the loaded text byte for byte.
		assertEquals(PROGRAMAS, new String(Files.readAllBytes(guardado.toPath()), StandardCharsets.UTF_8));
		// The parent folder does not exist, so writing fails and a notice is shown.
		respuestas.add(new File(carpeta.getRoot(), "no/existe.txt"));
		menu("Guardar Programas");
		assertEquals(Tablero.lengua.getCadena("No se han podido guardar los programas"), mensajes.get(0));
	}

	@Test
	public void unFicheroMaloDaSuMensajeYNoDejaProgramas() throws Exception {
		String[][] casos = {{"Start Si rojo FinSi Abajo Sino\r\n", "Error, abriendo Sino sin haber un Si"},
				{"Start FinSi\r\n", "Error, cerrando if sin haber abierto uno"},
				{"Start FinSino\r\n", "Error, cerrando if sin haber abierto uno"},
				{"Start Finrepetir\r\n", "Error, cerrando bucle sin haber uno abierto"},
				{"Start Velocidad 8\r\n", "Error, comando velocidad parametros incorrectos"},
				{"Start Velocidad rapido\r\n", "Error, comando velocidad parametros incorrectos"},
				{"Start pintar fucsia\r\n", "Error, comando pintar parametros incorrectos"},
				{"Start Esperar rojizo\r\n", "Error, comando Esperar parametros incorrectos"},
				{"Start Repetir ab\r\n", "Error, comando Repetir parametros incorrectos"},
				{"Start Si ab\r\n", "Error, comando If parametros incorrectos"},
				{"Start Volar\r\n", "Error, comando incorrecto"},
				{"Abajo Start\r\n", "Error, comando incorrecto"}};
		// A valid program is loaded before each bad one, so the empty list proves that a bad file
		// clears what was loaded; clearing the messages keeps this case's notice at index 0.
		for (String[] caso : casos) {
			cargar("Start Abajo\r\n");
			mensajes.clear();
			cargar(caso[0]);
			// The input text is the assertion message, so a failure names the case.
			assertEquals(caso[0], Tablero.lengua.getCadena(caso[1]), mensajes.get(0));
			assertTrue(caso[0], programas().isEmpty());
		}
	}
}
