/*
 * Base for translation tables: each subclass's inicializa fills a string-to-string map through
 * setCadena, and getCadena reads it, returning null for an absent key. idioma and pais are plain
 * stored values.
 */
package com.telberex.mi1robot;

import java.util.HashMap;

public abstract class LanguageStrings {

	private String idioma;
	private String pais;
	private HashMap<String,String> cadenas;
	
	public LanguageStrings() {
		cadenas = new HashMap<String,String>();
		
	}
	
	public abstract void inicializa();

	public void setPais(String pais) {
		this.pais = pais;
		
	}
	
	public void setIdioma(String idioma) {
		this.idioma = idioma;
		
	}
	
	public String getIdioma() {
		return this.idioma;
		
	}
	
	public String getPais() {
		return this.pais;
		
	}
	
	public String getCadena(String key) {
		return cadenas.get(key);
	}
	
	public void setCadena(String clave,String valor) {
		cadenas.put(clave, valor);
	}

}
