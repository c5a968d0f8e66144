/*
 * Checks how the scenery reports and paints colour on a 600 by 360 image that starts white.
 * Reading a point returns a colour from a small set: off colours such as (240, 20, 10) come back
 * as red and (0, 40, 0) as black. Painting fills a square around the point.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/** El color del escenario bajo un punto y el cuadrado que se pinta. */
public class EscenarioTest {
	Escenario escenario = new Escenario(new Bitmap("roboticafondo.jpg", 600, 360));

	@Test
	public void getColorDevuelveElMasCercanoDeLaPaleta() {
		// Grey (80, 80, 80) and pink (255, 192, 203) are kept as such, while (250, 190, 200) is
		// returned as that pink.
		assertEquals(Color.WHITE, escenario.getColor(10, 10));
		escenario.setColor(100, 100, new Color(240, 20, 10).getRGB());
		assertEquals(Color.RED, escenario.getColor(100, 100));
		escenario.setColor(200, 100, new Color(80, 80, 80).getRGB());
		assertEquals(new Color(80, 80, 80), escenario.getColor(200, 100));
		escenario.setColor(300, 100, new Color(250, 190, 200).getRGB());
		assertEquals(new Color(255, 192, 203), escenario.getColor(300, 100));
		escenario.setColor(400, 100, new Color(0, 40, 0).getRGB());
		assertEquals(Color.BLACK, escenario.getColor(400, 100));
	}

	@Test
	public void setColorPintaUnCuadradoQueSeCortaEnLosBordes() {
		int rojo = Color.RED.getRGB();
		// The square spans 10 pixels on each side of the point, with both ends included: the
		// square at (300, 180) covers x 290 to 310, so x 311 is still white. At the corners it is
		// cut at the image edge, so the square at (0, 0) reaches (10, 10) but not x 11.
		escenario.setColor(0, 0, rojo);
		escenario.setColor(599, 359, rojo);
		escenario.setColor(300, 180, rojo);
		java.awt.image.BufferedImage imagen = escenario.getEscenario().getImagenBufeada();
		assertEquals(rojo, imagen.getRGB(10, 10));
		assertEquals(Color.WHITE.getRGB(), imagen.getRGB(11, 0));
		assertEquals(rojo, imagen.getRGB(589, 349));
		assertEquals(Color.WHITE.getRGB(), imagen.getRGB(588, 359));
		assertEquals(rojo, imagen.getRGB(290, 190));
		assertEquals(rojo, imagen.getRGB(310, 170));
		assertEquals(Color.WHITE.getRGB(), imagen.getRGB(311, 180));
	}
}
