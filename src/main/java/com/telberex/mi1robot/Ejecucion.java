/*
 * Runs a program on its own thread, block by block, starting at block 1 of Programa's map and
 * taking each block's statements in key order. Before each statement it gives the statement the
 * board and this thread and loads its sound. If and Repeat test the color under the robot or the
 * last key pressed, and on a mismatch they jump to the block after the loop. The end markers jump
 * to their target block, and other statements run exec, with a speed-based pause between most
 * steps. detenerhilo or an interrupt stops the loop, and the board is told on the event thread
 * when the run ends.
 */
package com.telberex.mi1robot;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.SwingUtilities;

public class Ejecucion extends Thread {
	private Robot robot;
	private Escenario  escenario;
	private Tablero tablero;
	private Programa programa;
	/**
	 * Cleared by detenerhilo and checked by both loops, so a stop takes effect before the next
	 * statement.
	 */
	private boolean hiloactivo;

	
	public Ejecucion(Programa programa, Robot robot, Escenario escenario, Tablero tablero)
	{
		this.robot=robot;
		this.escenario=escenario;
		this.tablero=tablero;
		this.programa=programa;
		this.hiloactivo=true;
	}
	
	public void detenerhilo()
	{
		this.hiloactivo=false;
	}
	
	public void run()
	{
        int j;
        Bloque b;
        HashMap<Integer,Bloque>bloques=programa.getBloques();
        // Execution starts at key 1. If there is no such block, the loop never runs.
        b=bloques.get(1);
        while (b!=null &&  this.hiloactivo)
        {	
        	HashMap<Integer,Comandos>listacomandos=b.getSentenciasBloque();
        	int tamano= listacomandos.size();
            // An empty block is passed over by taking its successor directly, and the for loop
            // below does not run for it.
            if (tamano==0)
            	b=b.getSalto();
        	for (j=1; j<=tamano && this.hiloactivo; j++)
        	{
        		this.tablero.repaint();
        		// While the robot sleeps, the statement is skipped rather than retried. The speed
        		// delay below still applies, so time passes without progress.
        		if (!robot.dormido())
        		{
        			listacomandos.get(j).setTablero(this.tablero);
        			listacomandos.get(j).setThread(this);
        			try {
						// A fresh Clip is loaded before every statement; load failures, no audio
						// line among them, are only printed and the statement runs silent.
						listacomandos.get(j).loadSound();
					} catch (LineUnavailableException | IllegalArgumentException e2) {
						e2.printStackTrace();
					} catch (UnsupportedAudioFileException e2) {
						e2.printStackTrace();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
        			// A failing condition leaves through get_BloqueDespuesBucle and breaks out of
        			// the block. A matching one falls through to the next statement.
        			if (listacomandos.get(j) instanceof If )
        			{
        				Comandos condicion=((If)listacomandos.get(j)).getCondicion();
        				if (condicion instanceof ColorComando)
        				{
        					int colorcomando=((ColorComando)condicion).getColor();
        					// Both sides are packed ARGB ints, so the alpha bits must match as
        					// well as the color.
        					Color colorcolor=escenario.getColor(robot.getX(), robot.getY());
        					int colorescenario=colorcolor.getRGB();
        					if (colorcomando!=colorescenario)
        					{
            					b=b.get_BloqueDespuesBucle();
            					break;
        					}
        				}
        				else
        				{
        					// Any condition that is not a color is cast to Letra. The board's last
        					// key is lowercased before being compared with the stored key.
        					String letracomando=((Letra)condicion).getKeyPress();
        					String ultimaletra=tablero.get_ultimaletra();
        					ultimaletra=ultimaletra.toLowerCase();
        					if (letracomando.compareTo(ultimaletra)!=0)
        					{
        						b=b.get_BloqueDespuesBucle();
        						break;
        					}
        				}
        			}
        			if (listacomandos.get(j) instanceof Repeat )
        			{
        				// Tested exactly like If: on a mismatch, control leaves through
        				// get_BloqueDespuesBucle.
        				Comandos condicion=((Repeat)listacomandos.get(j)).getCondicion();
        				if (condicion instanceof ColorComando)
        				{
        					
        					int colorcomando=((ColorComando)condicion).getColor();
        					Color colorcolor=escenario.getColor(robot.getX(), robot.getY());
        					int colorescenario=colorcolor.getRGB();
        					if (colorcomando!=colorescenario)
        					{
            					b=b.get_BloqueDespuesBucle();
            					break;
        					}
        				}
        				else
        				{
        					String letracomando=((Letra)condicion).getKeyPress();
        					String ultimaletra=tablero.get_ultimaletra();
        					ultimaletra=ultimaletra.toLowerCase();
        					if (letracomando.compareTo(ultimaletra)!=0)
        					{
        						b=b.get_BloqueDespuesBucle();
        						break;
        					}
        				}
        			}
        			if (listacomandos.get(j)instanceof FinRepeat )
        			{
        				// The three end markers each move to the block from get_Adonde. Their
        				// break skips the delay and the end-of-block check below, so no pause
        				// follows them.
        				b=((FinRepeat)listacomandos.get(j)).get_Adonde();
        				break;
        			}
        			
            		if (listacomandos.get(j)instanceof FinIf )
        			{
            			b=((FinIf)listacomandos.get(j)).get_Adonde();
        				break;
        			}
            		
            		if (listacomandos.get(j)instanceof FinSino )
        			{
            			b=((FinSino)listacomandos.get(j)).get_Adonde();
        				break;
        			}
            		
            		// A Sino runs nothing; when it ends its block, the run follows getSalto.
            		if (listacomandos.get(j)instanceof Sino )
        			{
            			// Because of continue, a Sino skips the delay and the end-of-block check,
            			// so the move to the next block at the end of the block is done here.
            			if (j == tamano)
            				b=b.getSalto();
            			continue;
        			}
            		if (listacomandos.get(j)instanceof Bailar )
        			{
            			
            			// Bailar is special-cased: one clip plays for the whole dance while exec
            			// runs 20 times, 250 ms apart. That is about five seconds and five full
            			// cycles of the four directions.
            			BufferedInputStream bis=new BufferedInputStream(getClass().getResourceAsStream("bailerobot.wav"));
            			AudioInputStream ais;
            			Clip sndPool = null;
            			try {
            				ais = AudioSystem.getAudioInputStream(bis);
            				sndPool=AudioSystem.getClip();
            				sndPool.open(ais);
            				ais.close();
            				sndPool.start();
            				
            			} catch (UnsupportedAudioFileException | IOException e1) {
            				e1.printStackTrace();
            			} catch (LineUnavailableException | IllegalArgumentException e) {
            				e.printStackTrace();
            			}
                    	for (int tiempo=1; tiempo<=20;tiempo++)
                    	{
                    		listacomandos.get(j).exec(robot, escenario);
                    		tablero.repaint();
                    		try {
								this.sleep(250);
							} catch (InterruptedException e) {
	                			this.detenerhilo();
	                			break;
							}
                    	}
                    	// Without an audio line there is no clip to stop.
                    	if (sndPool != null)
                    	{
                    		sndPool.stop();
                    		sndPool.close();
                    	}
        			}
        			else
        			{
            			listacomandos.get(j).exec(robot, escenario);
            			tablero.repaint();
        			}
         
        		}
        		// Speed, Repeat, If, Sino, Start and the end markers run without a pause; every
        		// other statement waits. Because && binds tighter than ||, a sleeping robot alone
        		// forces the wait.
        		if (!(listacomandos.get(j) instanceof Speed)
        				&& !(listacomandos.get(j) instanceof Repeat)
        				&& !(listacomandos.get(j) instanceof If)
        				&& !(listacomandos.get(j) instanceof FinIf)
        				&& !(listacomandos.get(j) instanceof Sino)
        				&& !(listacomandos.get(j) instanceof FinSino)
        				&& !(listacomandos.get(j) instanceof FinRepeat)
        				&& !(listacomandos.get(j) instanceof Start) || robot.dormido())
        		{
        			try {
            			// The pause shrinks by 200 ms per unit of speed: speed 1 gives 2000 ms and
            			// speed 10 gives 200 ms.
            			this.sleep(2200-200*robot.getVelocidad());
            		} catch (InterruptedException e) {
            			this.detenerhilo();
            			break;
            		}
        		}
			
        		// After the last statement the run moves to getSalto, or ends when there is none.
        		// A jump taken earlier by break never reaches this check.
        		if (j == tamano)
        		{
        			if (b.getSalto()!=null)
        				b=b.getSalto();
        			else
        				b=null;
        		}
        	}
        }
        // Repaints once more so the final state of the run is shown.
        this.tablero.repaint();
        // Tablero's list of runs is only used on the event thread, so the end is reported there.
        final long id = this.getId();
        SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
        		tablero.hiloterminado(id);
        	}
        });
	}

}
