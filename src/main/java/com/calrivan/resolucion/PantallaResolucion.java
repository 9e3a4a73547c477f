/*
 * Shows the worked result of a polynomial operation chosen by the Intent extra valor; when the
 * result is wider than its text block, it is wrapped and can be typed out character by character.
 * onCreate builds the header text in metodo and the result in metodo1 through Funciones.
 * onWindowFocusChanged measures the block width once, wraps metodo1 to it, and either shows both
 * texts or starts the typing timers. CrearTemporizador types metodo into textView2 and then hands
 * over to CrearTemporizador2, which types metodo1 into textView3 while scrolling. The field
 * valores is reassigned between these views as the steps go, so its target depends on how far the
 * sequence has run.
 */
package com.calrivan.resolucion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrivan.ajustes.Ajustes;
import com.calrivan.ajustes.PantallaAutores;
import com.calrivan.principal.R;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PantallaResolucion extends Activity 
{
	/**
	 * Header text: first the operation name, then replaced by the two polynomial lines shown above
	 * the result.
	 */
	private String metodo = "";
	/**
	 * Result text from Funciones; replaced by its wrapped form when it does not fit the block.
	 */
	private String metodo1 = "";
	/**
	 * Width of one character, measured on a dot, and used as the per-character width in every fit
	 * and scroll calculation.
	 */
	private float ancho_letra;
	private float ancho_horizontal;
	private float ancho_vertical;
	/**
	 * Width the result must fit into; it stays 0 until onWindowFocusChanged measures it, which
	 * makes that measurement run only once.
	 */
	private float ancho_bloque;
	private TextView valores;
	/**
	 * Speed setting from Ajustes; 0 selects the typed-out animation, and any other value shows the
	 * wrapped text at once.
	 */
	private int pasoapaso;
	private Funciones funciones;
	/**
	 * Characters still to type in the running phase; longitud holds the text length plus one, and
	 * the two together pick the next character.
	 */
	private int n;
	private int longitud;
	private Timer timer;
	/**
	 * Characters typed since the last line break; drives the horizontal scroll.
	 */
	private int desplazamiento;

	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// If inflation throws, the collectors are run and inflation is retried once; a second
		// failure is not caught.
		try
		{
			setContentView(R.layout.resolucion);
		}
		catch(Exception e)
		{
			// se libera memoria y se reintenta
			System.gc();
			System.runFinalization();
			System.gc();
			setContentView(R.layout.resolucion);
		}
		// valores starts as the title bar, so each case below writes the operation name there.
		valores = (TextView) findViewById(R.id.barrasuperior);

		final TextView view = (TextView) findViewById(R.id.textView3);

	    ViewTreeObserver vto = view.getViewTreeObserver(); 
	    // After the first layout the listener removes itself, then requests the other orientation
	    // and then the one matching the current rotation. The last request locks the screen as it
	    // is: rotation 0 or 180 ends in portrait, 270 in reverse landscape and any other in
	    // landscape.
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
	    { 
	        @Override 
	        public void onGlobalLayout() 
	        { 
		    	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		    	if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0 || getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180)
				{
		    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) 
				{
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				else 
				{
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
	        } 
	    }); 
		
		ancho_letra = view.getPaint().measureText(".");
		
		// Without extras, metodo and metodo1 stay empty and pasoapaso stays 0.
		Bundle informacion = getIntent().getExtras();
		if (informacion != null)
		{
			funciones = new Funciones(this);
			String p;
			String q;
			String a;
			// The title keeps the operation name while metodo is reused for the polynomial lines.
			// Cases 1 to 4 read p and q; cases 5 and 6 read p and the constant a, which is
			// appended to x to form the divisor. Any other value leaves both texts empty.
			switch(informacion.getInt("valor"))
			{
				case 1:
					metodo = getString(R.string.suma);
					valores.setText(metodo);
					p = informacion.getString("p");
					q = informacion.getString("q");
	
					metodo = "p(x) = " + p + "\n" + "q(x) = " + q;
					metodo1 = funciones.SumaPolinomios(funciones.AnadirSignoMAS(p),funciones.AnadirSignoMAS(q), 0);
					break;
				case 2:
					metodo = getString(R.string.resta);
					valores.setText(metodo);
					p = informacion.getString("p");
					q = informacion.getString("q");
	
					metodo = "p(x) = " + p + "\n" + "q(x) = " + q;
					metodo1 = funciones.RestaPolinomios(funciones.AnadirSignoMAS(p),funciones.AnadirSignoMAS(q), 0);
					break;
				case 3:
					metodo = getString(R.string.multi);
					valores.setText(metodo);
					p = informacion.getString("p");
					q = informacion.getString("q");
	
					metodo = "p(x) = " + p + "\n" + "q(x) = " + q;
					metodo1 = funciones.MultiplicarPolinomios(funciones.AnadirSignoMAS(p), funciones.AnadirSignoMAS(q));
					break;
				case 4:
					metodo = getString(R.string.div);
					valores.setText(metodo);
					p = informacion.getString("p");
					q = informacion.getString("q");
	
					metodo = "p(x) = " + p + "\n" + "q(x) = " + q;
					metodo1 = funciones.DivPolinomios(funciones.AnadirSignoMAS(p), funciones.AnadirSignoMAS(q));
					break;
				case 5:
					metodo = getString(R.string.truffini);
					valores.setText(metodo);
					p = informacion.getString("p");
					a = informacion.getString("a");
					metodo = "p(x) = " + p + "\n" + "q(x) = x" + a;
					metodo1 = funciones.Ruffini(funciones.AnadirSignoMAS(p), "x" + a);
					break;
				case 6:
					metodo = getString(R.string.tresto);
					valores.setText(metodo);
					p = informacion.getString("p");
					a = informacion.getString("a");
					// An empty constant becomes -0, giving the divisor x-0.
					if (a.equals("")) 
						{ a = "-0";}
					
					metodo = "p(x) = " + p + "\n" + "q(x) = x" + a;
					metodo1 = funciones.TeoremaResto(funciones.AnadirSignoMAS(p), "x" + a);
					break;	
			}
			pasoapaso = Ajustes.getvelocidad();
		}
		
		// atras
        ImageButton atras = (ImageButton) findViewById(R.id.back);
        atras.setOnClickListener(new View.OnClickListener() 
        { 
	 	    public void onClick(View v) 
	 	    {
	 	    	onBackPressed();
	 	    }
        });        
        
	    // te lleva a la pantalla de autores 
	    ImageButton preferencias = (ImageButton) findViewById(R.id.preferences);
	    preferencias.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(),PantallaAutores.class);
				startActivity(intent);
			}
		});
	    
	    // te lleva a la web de la editorial
	    ImageButton imag = (ImageButton) findViewById(R.id.ImageButton1);
	    imag.setOnClickListener(new View.OnClickListener() 
	    {
		 		public void onClick(View v) 
		 		{
		 			try
		 			{
		 				Intent intent = new Intent(Intent.ACTION_VIEW);
		 			    intent.setData(Uri.parse("http://www.editorial.example"));
		 			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 			    startActivity(intent);
		 			}
		 			catch (Exception e)
		 			{
		 				AlertDialog.Builder dialogo = new AlertDialog.Builder(PantallaResolucion.this);
		 				
		 				dialogo.setIcon(R.drawable.logo_superior);
		 				dialogo.setTitle(getString(R.string.webaplicacion));
		 						 				
		 				dialogo.setMessage(getString(R.string.appweb));
		 				dialogo.setCancelable(false);
		 			
		 				
		 				dialogo.setPositiveButton(getString(R.string.descargar), new DialogInterface.OnClickListener() 
		 				{
		 					public void onClick(DialogInterface dialogo, int id) {
		 						// la vamos a buscar a google play
		 						Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/"));
		 						startActivity(browserIntent);
		 					}
		 				});

		 				dialogo.setNegativeButton(getString(R.string.nodescargar), new DialogInterface.OnClickListener() 
		 				{
		 					public void onClick(DialogInterface dialogo, int id) {
		 						// no hacemos nada
		 					}
		 				});

		 				dialogo.setCancelable(false);
		 				dialogo.show();
		 			}
		 		}

	 		   
    }); 
	 
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
				
		// ancho_bloque is 0 only until the first pass, so the measuring and wrapping run once even
		// though window focus changes many times.
		if (ancho_bloque==0)
		{
			valores = (TextView) findViewById(R.id.textView3);
	    	// The width read first, in the current rotation, becomes ancho_bloque. The second read
	    	// follows an orientation request within this same call, and the final request asks
	    	// again for the current orientation.
	    	if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0 || getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180)
			{
	    		ancho_vertical = valores.getWidth();
	    		ancho_bloque = ancho_vertical;
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    	ancho_horizontal = valores.getWidth();
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270)
			{
				ancho_horizontal = valores.getWidth();
				ancho_bloque = ancho_horizontal;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				ancho_vertical = valores.getWidth();
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			else 
			{
				ancho_horizontal = valores.getWidth();
				ancho_bloque = ancho_horizontal;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				ancho_vertical = valores.getWidth();
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			int longitud = metodo1.length();
			// The full result length, newlines included, times the character width decides the
			// path; when it fits, both texts are shown at once whatever the speed setting.
			if (longitud*ancho_letra<=ancho_bloque)
			{
				((TextView) findViewById(R.id.textView2)).setText(metodo);
				valores.setText(metodo1);
			}			
			else
			{
				// Characters per line: a 600 px block and a 10 px dot give 60.
				int cuantas = (int) (ancho_bloque/ancho_letra);
				String cadena_nueva = "";
				List<String> elementos = Arrays.asList(metodo1.split("\n"));
			
				for (int i=0;i<elementos.size();i++)
				{
					String cadena = elementos.get(i);
					// Lines containing a tab are copied unchanged, with no wrapping.
					if (cadena.indexOf("\t")==-1)
					{
						while (cadena.length()>0)
						{
							int x = cadena.indexOf("\n");
							if ((x==-1) || (x>cuantas))
							{
								if (cuantas>=cadena.length())
								{
									cadena_nueva = cadena_nueva + cadena;
									cadena = "";
								}
								else
								{
									// With cuantas at 10, the line "ab cd efgh ijk" breaks at its
									// last space within the first 10 characters and emits "ab cd"
									// plus a newline; the rest, "efgh ijk", then fits whole. A
									// piece with no space is cut hard at cuantas characters.
									int ultimo = cadena.substring(0, cuantas).lastIndexOf(" ");
									if (ultimo!=-1)
									{
										cadena_nueva = cadena_nueva + cadena.substring(0,ultimo) + "\n";
										cadena = cadena.substring(ultimo+1);
									}
									else
									{
										cadena_nueva = cadena_nueva + cadena.substring(0,cuantas) + "\n";						
										cadena = cadena.substring(cuantas);
									}
								}
							}
							else
							{
								cadena_nueva = cadena_nueva + cadena.substring(0,x+1);
								cadena = cadena.substring(x+1);
							}
						}
						// Each source line ends with a newline, so the wrapped text also ends with
						// one.
						cadena_nueva = cadena_nueva + "\n";
					}
					else
					{
						cadena_nueva = cadena_nueva + cadena + "\n";
					}
				}

				metodo1 = cadena_nueva;
				valores = (TextView) findViewById(R.id.textView2);
				// Typing starts with the header; valores now points to textView2, where
				// EscribirLetra appends.
				if (pasoapaso == 0)
				{
					CrearTemporizador();
				}
				else
				{
					valores.setText(metodo);
					valores = (TextView) findViewById(R.id.textView3);
					valores.setText(metodo1);				
				}
			}
		}	
	}
	
	/**
	 * Builds a quadratic as text with a superscript two. Zero terms are left out, unit
	 * coefficients are shown only as their sign, and a plus goes only before a positive term that
	 * follows another term. For example, a=1, b=-3, c=2 gives x²-3x+2, and all zeros give an empty
	 * string.
	 */
	public String EscribirEcuacion(int a, int b, int c)
	{
		String ecuacion = "";
		if (a!=0)
		{
			if (a==1)
			{
				ecuacion = "x\u00B2";
			}
			else if (a==-1)
			{
				ecuacion = "-x\u00B2";
			}
			else
			{
				ecuacion = Integer.toString(a) + "x\u00B2";
			}
		}
		if (b!=0)
		{
			if (a!=0 && b>0)		
				{ ecuacion = ecuacion + "+"; }
		
			if (b==1)
			{
				ecuacion = ecuacion + "x";
			}
			else if (b==-1)
			{
				ecuacion = ecuacion + "-x";
			}
			else
			{
				ecuacion = ecuacion + Integer.toString(b) + "x";
			}
		}
		
		if (c!=0)
		{
			if ((a!=0 || b!=0) && c>0)
				{ ecuacion = ecuacion + "+"; }
			ecuacion = ecuacion + Integer.toString(c);
		}

		return ecuacion;
	}
	

    public void CrearTemporizador()
    {
        n = metodo.length();
        longitud = n+1; // n cuenta las letras que faltan por escribir
        timer = new Timer();
        // Fixed-rate timer firing every 100 ms on its own thread; each tick hands the work to the
        // UI thread, where n and the views change.
        timer.scheduleAtFixedRate(new TimerTask() 
        {
             @Override
             public void run() 
             {
                 EscribirLetra();
             }
        }, 0, 100);        
    }
    
    public void EscribirLetra()
    {
        runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
        		// After the decrement, longitud-(n+2) is the index of the next character. With a
        		// 3-character text, longitud is 4 and n goes 2, 1, 0, giving indices 0, 1, 2; then
        		// -1 ends the phase.
        		n--;
        		if (n<0)
        		{
        			// The first timer stops and valores switches to textView3 before the second
        			// phase starts, so the result is appended there.
        			timer.cancel();
        			timer.purge();
        			valores = (TextView) findViewById(R.id.textView3);
        			CrearTemporizador2();
        		}
        		else
        		{
        			String letra = metodo.substring(longitud-(n+2),longitud-(n+1));
        			valores.append(letra);
        				// si tengo un scroll multilinea y que vaya bajando!!!
					final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView1);
			        scrollView.fullScroll(View.FOCUS_DOWN);
        		}

            }  
        });
    }    

    public void CrearTemporizador2()
    {
        // Same countdown scheme as CrearTemporizador, over the wrapped result, with the line
        // position reset to 0.
        n = metodo1.length();
        longitud = n+1; // n cuenta las letras que faltan por escribir
        desplazamiento = 0;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() 
        {
             @Override
             public void run() 
             {
                 EscribirLetra2();
             }
        }, 0, 100);        
    }

    public void EscribirLetra2()
    {
        runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
        		n--;
        		if (n<0)
        		{
        			// The second phase ends once every character of metodo1 is typed.
        			timer.cancel();
        			timer.purge();
        		}
        		else
        		{
            		String letra = metodo1.substring(longitud-(n+2),longitud-(n+1));
            		
            		if (letra.equals("\n"))
    			 	{
    			 		// A newline resets the count, so each new line scrolls back to its start.
    			 		desplazamiento = 0;
    			 	}
    			 	else 
    			 	{
    			 		desplazamiento++;
    			 	}
        			HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1); 
            		// Keeps the newest character at the right edge: with a 10 px character, a 600
            		// px block and 75 characters on the line, it scrolls to 150 px. Shorter lines
            		// give negative offsets, which HorizontalScrollView clamps to the start.
            		sv.scrollTo((int) (desplazamiento*ancho_letra-ancho_bloque), 0);
					
					final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView1);
			        scrollView.fullScroll(View.FOCUS_DOWN);

        			valores.append(letra);
        		}
            }  
        });
    }    

    /**
     * Stores the current width of whichever view valores refers to as the block width for the new
     * orientation; text already wrapped is not wrapped again.
     */
    public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			ancho_vertical = valores.getWidth();
			ancho_bloque = ancho_vertical;
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			ancho_horizontal = valores.getWidth();
			ancho_bloque = ancho_horizontal;
		}
	}


    
	@Override
    public void onBackPressed() 
	{
		// The timer is cancelled here only in animated mode, and only once it exists.
		if (pasoapaso==0 && timer != null)
		{
			timer.cancel();
			timer.purge();
		}
		finish();
	}	
	
	//Al cerrarse la pantalla por cualquier otro camino también se para la escritura
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}
	
}
