/*
 * Shows one word problem with two numeric answer fields, checks the typed answers and records
 * progress when both match. The exercise number comes from the launching Intent in onResume.
 * RegistrarLayout inflates the screen, fills its texts from EjerciciosProblemas and writes back
 * the saved answers. AlmacenarValores copies the field texts and focus into a, b, focoa and focob,
 * so a save must come before a rebuild, as onPause and onResume do it. A correct pair advances the
 * progress value in Ajustes, stores it in shared preferences and closes the screen.
 */
package com.calrivan.problemas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivan.ajustes.Ajustes;
import com.calrivan.ajustes.PantallaAutores;
import com.calrivan.principal.R;

public class PantallaResolverProblemas extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{
	/**
	 * Answer texts saved by AlmacenarValores and written back into the two fields when the layout
	 * is rebuilt; null until the first save.
	 */
	private String a;
	private String b;
	/**
	 * Exercise number from the Intent extra; 0 or 1 keeps the default texts and answers, because
	 * RegistrarLayout only loads a problem when this is above 1.
	 */
	private int ejercicio = 0;
	/**
	 * Expected answers, compared exactly with the parsed input; the defaults -12 and 13 apply
	 * unless RegistrarLayout loads a problem.
	 */
	private double respuestaprimera=-12.0;
	private double respuestasegunda=13.0;
	/**
	 * Set by AlmacenarValores when a field held focus, and cleared by RegistrarLayout once that
	 * field is given focus again.
	 */
	private boolean focoa = false;
	private boolean focob = false;

	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// onResume runs right after this and inflates the layout again with the exercise read from
		// the Intent, so this first build only shows defaults.
		RegistrarLayout();
    }
	
	@Override
    public void onResume() 
	{
		super.onResume();
		Bundle informacion = getIntent().getExtras();
		if (informacion != null)
		{
			// Bundle.getInt gives 0 when the key is missing, which keeps the defaults.
			ejercicio = informacion.getInt("ejercicio");
		}
		// Rebuilding here is what refills the views that onPause emptied through unbindDrawables.
		RegistrarLayout();
	}
	
	public void RegistrarLayout() 
	{
		// If inflation throws, the collectors are run and inflation is retried once; a second
		// failure is not caught.
		try
		{
			setContentView(R.layout.resolverproblemas);
		}
		catch(Exception e)
		{
			// se libera memoria y se reintenta
			System.gc();
			System.runFinalization();
			System.gc();
			setContentView(R.layout.resolverproblemas);
		}
		
		RelativeLayout l = (RelativeLayout) findViewById(R.id.RLmarco);
		// Focus goes to the outer frame so that neither answer field starts focused.
		l.requestFocus();
        
		if (ejercicio > 1)
		{
			EjerciciosProblemas e = new EjerciciosProblemas();
			e.CrearProblema(ejercicio,getApplicationContext());

			TextView tv = (TextView)findViewById(R.id.barrasuperior);
			tv.setText(e.getTitulo());
			
			tv = (TextView)findViewById(R.id.preguntaproblema);
			tv.setText(e.getEnunciado());

			tv = (TextView)findViewById(R.id.textoprimera);
			tv.setText(e.getTextoPrimera());

			tv = (TextView)findViewById(R.id.textosegunda);
			tv.setText(e.getTextoSegunda());

			respuestaprimera = e.getRespuestaPrimera();
			respuestasegunda = e.getRespuestaSegunda();
		}
		
		EditText et = (EditText)findViewById(R.id.respuestaprimera);
		// Both fields share this Activity's click listener with the check button, so tapping a
		// field also runs the check in onClick.
		et.setOnClickListener(this);
		et.setOnFocusChangeListener(this);
		// On the first build a is null, and setText(null) leaves the field empty.
		et.setText(a);
		EditText et2 = (EditText)findViewById(R.id.respuestasegunda);
		et2.setText(b);
		et2.setOnClickListener(this);
		et2.setOnFocusChangeListener(this);
		
		// The focus listener is already attached here, so requesting focus goes through
		// onFocusChange for that field.
		if (focoa)
		{
			et.requestFocus();
			focoa=false;
		}
		if (focob)
		{
			et2.requestFocus();
			focob=false;
		}

		findViewById(R.id.comprobacion).setOnClickListener(this);
		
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
				RelativeLayout l = (RelativeLayout) findViewById(R.id.RLmarco);
				l.requestFocus();
				Intent intent = new Intent(getApplicationContext(),PantallaAutores.class);
				startActivity(intent);
				// The frame takes focus before the save, so AlmacenarValores records no focused
				// field.
				AlmacenarValores();
			}
		});
	    
	    // te lleva a la web de la editorial
	    ImageButton imag = (ImageButton) findViewById(R.id.ImageButton1);
	    imag.setOnClickListener(new View.OnClickListener() 
	    {
		 		public void onClick(View v) 
		 		{
		 			RelativeLayout l = (RelativeLayout) findViewById(R.id.RLmarco);
		 			l.requestFocus();

		 			// ACTION_VIEW throws when no app can open the address; the dialog then offers
		 			// to open the store page instead.
		 			try
		 			{
		 				Intent intent = new Intent(Intent.ACTION_VIEW);
		 			    intent.setData(Uri.parse("http://www.editorial.example"));
		 			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 			    startActivity(intent);
		 			}
		 			catch (Exception e)
		 			{
		 				AlertDialog.Builder dialogo = new AlertDialog.Builder(PantallaResolverProblemas.this);
		 				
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
		 			// Runs on both outcomes, after the browser launch or after the dialog is
		 			// shown.
		 			AlmacenarValores();
		 		}

	 		   
    }); 
	 
    } 
	
	/**
	 * Reads the current field texts into a and b and records which field has focus, so
	 * RegistrarLayout can restore both after a rebuild.
	 */
	public void AlmacenarValores()
	{
		EditText et = (EditText)findViewById(R.id.respuestaprimera);
        a = et.getText().toString();
        EditText et2 = (EditText)findViewById(R.id.respuestasegunda);
        b = et2.getText().toString();
        if (et.isFocused())
        	{ focoa = true; }
        else if (et2.isFocused())
        	{ focob = true; }
	}
	
	/**
	 * Empties an answer field each time it gains focus, so a new value is typed from scratch.
	 */
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus)
		{
			EditText respuesta = (EditText) findViewById(v.getId());
			respuesta.setText("");
		}
	}

	/**
	 * Parses both fields as doubles and compares them exactly with the expected pair: typing -12
	 * and 13 matches the defaults, while 13.0001 does not. Empty or non-numeric text throws
	 * NumberFormatException and shows the input-error message.
	 */
	public void onClick(View v)
	{
		RelativeLayout l = (RelativeLayout) findViewById(R.id.RLmarco);
		l.requestFocus();
		
		try
		{
			EditText et = (EditText) findViewById(R.id.respuestaprimera);
			double a = Double.parseDouble(et.getText().toString());
			EditText et2 = (EditText) findViewById(R.id.respuestasegunda);
			double b = Double.parseDouble(et2.getText().toString());
			if (a==respuestaprimera && b==respuestasegunda)
			{
				// A progress value above this exercise means it was solved before, so only a
				// message is shown and progress is not advanced.
				if (Ajustes.getproblema()>ejercicio)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.aciertorepetido), Toast.LENGTH_LONG).show();
				}
				else
				{
					// A progress value of 5 picks the aciertotodos message instead of
					// aciertodesbloqueo.
					if (Ajustes.getproblema() == 5)
						{ Toast.makeText(getApplicationContext(), getString(R.string.aciertotodos), Toast.LENGTH_LONG).show(); }
					else
						{ Toast.makeText(getApplicationContext(), getString(R.string.aciertodesbloqueo), Toast.LENGTH_LONG).show(); }
					// Progress grows by one and is written under key problema in the private
					// preferences file; commit writes synchronously before the screen finishes.
					Ajustes.setproblema(Ajustes.getproblema()+1);
				    SharedPreferences preferencias = getSharedPreferences("preferenciasPOL", MODE_PRIVATE);
				    SharedPreferences.Editor editor = preferencias.edit();
				    editor.putInt("problema", Ajustes.getproblema());
				    editor.commit();
				}
				// Any correct pair closes the screen, whether it was new or repeated.
				this.finish();
			}
			else 
			{
				Toast.makeText(getApplicationContext(), getString(R.string.fallo), Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.errorintroducirsolucion), Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		//Se guardan las respuestas escritas, sin foco en ningún cuadro, como al ir a otra pantalla
		RelativeLayout l = (RelativeLayout) findViewById(R.id.RLmarco);
		l.requestFocus();
		AlmacenarValores();
		// This empties the view tree. It works because onResume calls RegistrarLayout, which
		// inflates the layout again and writes the saved answers back.
		unbindDrawables(findViewById(R.id.RLmarco));
		System.gc();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The frame is still found after onPause emptied it, because only its children were
		// removed.
		unbindDrawables(findViewById(R.id.RLmarco));
		System.gc();
	}

	/**
	 * Walks the tree depth first, detaching each background drawable's callback. A group's
	 * children are removed only after all of them are visited, so the child count stays fixed
	 * while the loop runs.
	 */
	private void unbindDrawables(View view) 
	{
	  if (view.getBackground() != null) 
	  {
		view.getBackground().setCallback(null);
	  }
	  if (view instanceof ViewGroup) 
	  {
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
		{
			unbindDrawables(((ViewGroup) view).getChildAt(i));
		}
		((ViewGroup) view).removeAllViews();
	  }
	}
	
	/**
	 * Only forwards to the superclass; the layout is not rebuilt here.
	 */
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}
}
