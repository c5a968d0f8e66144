/*
 * Holds the scenario bitmap. It draws the bitmap stretched to 600x360, paints square marks into
 * it, and turns any pixel into the nearest of thirteen fixed palette colors. getColor converts the
 * pixel and each palette entry from sRGB through XYZ to CIELab with a D65 white, then keeps the
 * entry with the smallest distanceLab result. setColor writes into the same image that getColor
 * reads, so painted marks change later color readings.
 */
package com.telberex.mi1robot;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Escenario {

	private Bitmap escenario;
	
	public Escenario(Bitmap imagenbuffer) {
		escenario = imagenbuffer;
	}

	public void setEscenario(Bitmap imagen) {
		escenario = imagen;
	}
	
	public Bitmap getEscenario() {
		return escenario;
	}
	
	public void draw(Graphics g) {
		// The destination size is fixed, so a bitmap of another size is scaled on screen, while
		// getColor and setColor still work in the bitmap's own pixel coordinates.
		g.drawImage(escenario.getImagenBufeada(),0,0,600,360,null);
	}
	
	public Color getColor(int x,int y) {
		
		int pixel = escenario.getImagenBufeada().getRGB(x, y);
		
		//convertir pixel de la imagen a colores rgb
        int rojo = (pixel & 0xff0000) >> 16;
        int verde = (pixel & 0xff00) >> 8;
        int azul = (pixel & 0xff);
        
        // The palette is rebuilt on every call, and each value is an "R_G_B" string that is split
        // on underscores and parsed back to integers.
        HashMap<String,String> colores = new HashMap<String,String>();
        colores.put("White","255_255_255");
        colores.put("Amarillo","255_255_0");
        colores.put("Magenta","255_0_255");
        colores.put("Cian","0_255_255");
        colores.put("Red","255_0_0");
        colores.put("Purple","128_0_128");
        colores.put("Pink","255_192_203");
        colores.put("Orange","255_165_0");
        colores.put("Green","0_255_0");
        colores.put("Grey","80_80_80");
        colores.put("Brown","97_33_11");
        colores.put("Blue","0_0_255");
        colores.put("Black","0_0_0");
        
        // Every Lab distance here is far below this start value, so the first palette entry always
        // replaces it and "none" is never looked up.
        double minimo = 2000000;
        String mascercano="none";
        
    	//referencia D65 y Observador a 2 grados
        double xwhite = 95.05;
        double ywhite = 100;
        double zwhite = 108.9;
        
		double var_R = (rojo/255.0F);        //RGB from 0 to 255
		double var_G = (verde/255.0F);
		double var_B = (azul/255.0F);
		
		// sRGB decoding: values above 0.04045 follow the gamma curve and lower ones the linear
		// segment, so 128/255 ≈ 0.502 becomes about 0.216.
		if (var_R > 0.04045) {
			var_R = Math.pow(((var_R + 0.055) / 1.055),2.4);
		}
		else { 
			var_R = var_R / 12.92;
		}
		if ( var_G > 0.04045 ) {
			var_G = Math.pow( (( var_G + 0.055 ) / 1.055 ), 2.4 );
		}
		else {
			var_G = var_G / 12.92;
		}
		if ( var_B > 0.04045 ) {
			var_B = Math.pow( (( var_B + 0.055 ) / 1.055 ), 2.4 );
		}
		else { 
			var_B = var_B / 12.92;
		}
		
		// Scaled to 0..100 so that pure white gives X, Y and Z close to xwhite, ywhite and zwhite.
		var_R = var_R * 100;
		var_G = var_G * 100;
		var_B = var_B * 100;
		
		//Observer. = 2°, Illuminant = D65
		double xori = var_R * 0.4124 + var_G * 0.3576 + var_B * 0.1805;
		double yori = var_R * 0.2126 + var_G * 0.7152 + var_B * 0.0722;
		double zori = var_R * 0.0193 + var_G * 0.1192 + var_B * 0.9505;

		
		double var_X = xori / xwhite ;
		double var_Y = yori / ywhite;
		double var_Z = zori / zwhite;
 
		// Lab companding takes the cube root above 0.008856 and otherwise 7.787t + 16/116, which
		// keeps black at f = 16/116 and so at L = 0.
		if ( var_X > 0.008856 ) {
			var_X = Math.pow(var_X,(float)1/3);
		}
		else {
			var_X = ( 7.787 * var_X ) + ( 16.0 / 116.0 );
		}
		if ( var_Y > 0.008856 ) {
			var_Y = Math.pow(var_Y,(float)1/3);
		}
		else {
			var_Y = ( 7.787 * var_Y ) + ( 16.0 / 116.0 );
		}
		if ( var_Z > 0.008856 ) {
			var_Z = Math.pow(var_Z,(float)1/3);
		}
		else {
			var_Z = ( 7.787 * var_Z ) + ( 16.0 / 116.0 );
		}
 
		double CIELori = ( 116.0 * var_Y ) - 16.0;
		double CIEaori = 500.0 * ( var_X - var_Y );
		double CIEbori = 200.0 * ( var_Y - var_Z );
		
		// HashMap order is unspecified and only a strictly smaller distance replaces the best, so
		// on an exact tie the winner depends on iteration order.
		Set<String> valores = colores.keySet() ;
		
		String valor;
		
		//RGB to CIELab
		Iterator<String> iter=valores.iterator();
		while (iter.hasNext()) {
			valor = iter.next();
			String cadena = colores.get(valor);
	        String partido[] =cadena.split("_");
	        var_R = (Integer.parseInt(partido[0])/255.0F);        //RGB from 0 to 255
			var_G = (Integer.parseInt(partido[1])/255.0F);
			var_B = (Integer.parseInt(partido[2])/255.0F);
			if (var_R > 0.04045) {
				var_R = Math.pow(((var_R + 0.055) / 1.055),2.4);
			}
			else {
				var_R = var_R / 12.92; 
			}
			if ( var_G > 0.04045 ) {
				var_G = Math.pow( (( var_G + 0.055 ) / 1.055 ), 2.4 );
			}
			else {
				var_G = var_G / 12.92;
			}
			if ( var_B > 0.04045 ) {
				var_B = Math.pow( (( var_B + 0.055 ) / 1.055 ), 2.4 );
			}
			else { 
				var_B = var_B / 12.92;
			}
			var_R = var_R * 100;
			var_G = var_G * 100;
			var_B = var_B * 100;
			xori = var_R * 0.4124 + var_G * 0.3576 + var_B * 0.1805;
			yori = var_R * 0.2126 + var_G * 0.7152 + var_B * 0.0722;
			zori = var_R * 0.0193 + var_G * 0.1192 + var_B * 0.9505;

			
			var_X = xori / xwhite ;
			var_Y = yori / ywhite;
			var_Z = zori / zwhite;
	 
			if ( var_X > 0.008856 ) {
				var_X = Math.pow(var_X,(double)1/3);
			}
			else {
				var_X = ( 7.787 * var_X ) + ( 16.0 / 116.0 );
			}
			if ( var_Y > 0.008856 ) {
				var_Y = Math.pow(var_Y,(double)1/3);
			}
			else {
				var_Y = ( 7.787 * var_Y ) + ( 16.0 / 116.0 );
			}
			if ( var_Z > 0.008856 ) {
				var_Z = Math.pow(var_Z,(double)1/3);
			}
			else {
				var_Z = ( 7.787 * var_Z ) + ( 16.0 / 116.0 );
			}
	 
			double CIELm = ( 116.0 * var_Y ) - 16.0;
			double CIEam = 500.0 * ( var_X - var_Y );
			double CIEbm = 200.0 * ( var_Y - var_Z );
			double diferencia = distanceLab(CIELm, CIEam, CIEbm, CIELori, CIEaori, CIEbori);
			if (diferencia < minimo) {
				minimo = diferencia;
				mascercano = valor;
			}
		}
		// The result is always an exact palette color, so callers can compare it by RGB value.
		String cadena = colores.get(mascercano);
		String partido[] =cadena.split("_");
		rojo = Integer.parseInt(partido[0]);
		verde = Integer.parseInt(partido[1]);
		azul = Integer.parseInt(partido[2]);
		return new Color(rojo,verde,azul);
	}
	
	/**
	 * CIE76 difference, the square root of the summed squared L, a and b differences; differences
	 * of 3, 4 and 0 give 5.
	 */
	private double distanceLab(double CIELm, double CIEam, double CIEbm,
			double CIELori, double CIEaori, double CIEbori) {
		
		double lcuadrado = Math.pow((CIELm - CIELori),2);
		double acuadrado = Math.pow((CIEam - CIEaori),2);
		double bcuadrado = Math.pow((CIEbm - CIEbori),2);
		return Math.pow(lcuadrado + acuadrado + bcuadrado, 0.5);
	}

	/**
	 * Fills x-10..x+10 and y-10..y+10 inclusive, 21 pixels per side, with the packed ARGB value
	 * pixel.
	 */
	public void setColor(int x,int y,int pixel) {
		//ira dibujando en el mapa de bits del escenario pintando
		//los pixeles de un cuadrado de lado 20 alrededor del punto
		//que queden dentro del mapa
		int xaux=x-10;
		// The end is fixed before clamping, so near the left edge the square is cut off rather
		// than shifted; x = 3 covers columns 0 to 13.
		int initx=xaux+20;
		if (xaux < 0) {
			xaux=0;
		}
		while (xaux <= initx) {
			// Columns past the width are skipped, but the loop still runs up to initx.
			if (xaux < escenario.getWidth()) {
				int yaux=y-10;
				int inity=yaux+20;
				if (yaux < 0) {
					yaux=0;
				}
				while (yaux <= inity) {
					if (yaux < escenario.getHeight()) {
						escenario.getImagenBufeada().setRGB(xaux, yaux, pixel); 
					}
					yaux = yaux + 1; 
				}
			}
			xaux = xaux + 1; 
		}
	}
}
