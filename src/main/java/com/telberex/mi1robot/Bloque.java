/*
 * Holds one block of a program: statements numbered from 1 in the order they were added. It also
 * links to the next block, the preceding block and the block to resume at after a loop or
 * condition. Ejecucion follows getSalto for fall-through and get_BloqueDespuesBucle when a
 * condition fails.
 */
package com.telberex.mi1robot;

import java.util.HashMap;

public class Bloque {
	private HashMap<Integer,Comandos> sentencias;
	private Bloque posterior;
	private Bloque anterior;
	private int numero;
	private boolean empiezabucle;
	private Bloque despuesbucle;
	
	public Bloque()
	{
		this.sentencias= new HashMap<Integer,Comandos>();
		this.posterior=null;
		this.anterior=null;
		this.despuesbucle=null;
		this.empiezabucle=false;
		this.numero=0;
	}
	
	public void setSalto(Bloque bloque)
	{
		this.posterior=bloque;
	}
	
	public Bloque getSalto()
	{
		return this.posterior;
	}
	
	public Bloque getBloquePrecedente()
	{
		return this.anterior;
	}
	
	public void setBloquePrecedente(Bloque anterior)
	{
		this.anterior=anterior;
	}
	
	
	public void anadirSentencia(Comandos comando)
	{
		// The counter is raised before the put, so the keys run 1..n with no gaps, matching
		// Ejecucion's loop from 1 to size.
		this.numero++;
		this.sentencias.put(this.numero, comando);
	}
	
	public HashMap<Integer,Comandos>getSentenciasBloque()
    {
		return sentencias;
    }
	
	public boolean get_EmpiezaBucle()
	{
		return this.empiezabucle;
	}
	
	public void set_EmpiezaBucle(boolean empiezabucle)
	{
		this.empiezabucle=empiezabucle;
	}
	
	public Bloque get_BloqueDespuesBucle()
	{
		return this.despuesbucle;
	}
	
	public void set_BloqueDespuesBucle(Bloque despuesbucle)
	{
		this.despuesbucle=despuesbucle;
	}
}
