package com.calrivan.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivan.ajustes.Ajustes;
import com.calrivan.ajustes.PantallaPreferencias;
import com.calrivan.autoevaluacion.PantallaAutoevaluacion;
import com.calrivan.problemas.PantallaProblemas;
import com.calrivan.resolucion.PantallaResolucion;
import com.calrivan.teoria.PantallaTeoria;

import expr.Parser;
import expr.SyntaxException;
import expr.Variable;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

//Clase que implemente la intervaz para introducir la ecuación que se quiere resolver
public class PantallaIntroducirEcuacion extends Activity implements OnClickListener, OnLongClickListener
{
	private EditText e; 
	/**
	 * This is the largest absolute value allowed for any number, coefficients and exponents alike.
	 * The error message shows the range from -10000 to 10000.
	 */
	private static int MAX_VALOR = 10000; 
	/**
	 * This is the highest degree accepted for a polynomial, as computed by Grado.
	 */
	private static int MAX_VALOR_EXP = 30; 
	private EditText a1;
	
	private static Context context;
	public static Context getContext() 
	{  
	    return context;  
	}  
	
	
	//Método para crear y configurar la vista inicial de la aplicación
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Asocia el intente con el xml de la interfaz y si falla fuerza al recolector de basura
		try
		{
			// If inflating the layout throws, the garbage collector runs and inflation is tried
			// once more. A second failure is not caught.
			setContentView(R.layout.introduccionecuaciones);
		}
		catch(Exception e) 
		{
	    	System.gc();
	    	System.runFinalization();
	    	System.gc();
	    	setContentView(R.layout.introduccionecuaciones);
		}
		
		//Solicitar el foco para la interfaz de esta clase
		RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
		root.requestFocus();
		
		// The application context is kept, not the Activity, so the static field does not hold
		// this screen after it is destroyed.
		context=getApplicationContext();
		
		//Asocia un control de interfaz con una variable
		e = (EditText) findViewById(R.id.e);
		a1 = (EditText) findViewById(R.id.EditText01);

		//Si se toca el cuadro de texto de la 1ª ecuación, distramos el tecladoy se gestiona el cursor
		e.setOnTouchListener(new OnTouchListener(){
		    @Override
	        public boolean onTouch (View v, MotionEvent event) 
		    {
		        // Returning true consumes every touch, so the EditText's own cursor placement and
		        // keyboard never run. GestionarCursor does that work instead.
		        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		        	GestionarCursor(e, v, event);
	            return true;
	        }});
		
		//Si se toca el cuadro de texto de la 2ª ecuación, distramos el tecladoy se gestiona el cursor
		a1.setOnTouchListener(new OnTouchListener(){
		    @Override
	        public boolean onTouch (View v, MotionEvent event) 
		    {
		        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		        	GestionarCursor(a1, v, event);
	            return true;
	        }});
		
		//Pone el texto de la ecuación que se guardó anteriormente
		e.setText(Ajustes.getecuacion());
		a1.setText(Ajustes.geta());
		
		//Establece el reconocimiento de los botones de la interfaz
		findViewById(R.id.uno).setOnClickListener(this);
		findViewById(R.id.dos).setOnClickListener(this);
		findViewById(R.id.tres).setOnClickListener(this);
		findViewById(R.id.cuatro).setOnClickListener(this);
		findViewById(R.id.cinco).setOnClickListener(this);
		findViewById(R.id.seis).setOnClickListener(this);
		findViewById(R.id.siete).setOnClickListener(this);
		findViewById(R.id.ocho).setOnClickListener(this);
		findViewById(R.id.nueve).setOnClickListener(this);
		findViewById(R.id.cero).setOnClickListener(this);
		findViewById(R.id.xelev).setOnClickListener(this);
		findViewById(R.id.equis).setOnClickListener(this);
		findViewById(R.id.borrar).setOnClickListener(this);
		findViewById(R.id.borrar).setOnLongClickListener(this);
		findViewById(R.id.mas).setOnClickListener(this);
		findViewById(R.id.menos).setOnClickListener(this);
		findViewById(R.id.resolver1).setOnClickListener(this);
		findViewById(R.id.resolver2).setOnClickListener(this);
		findViewById(R.id.suma).setOnClickListener(this);
		findViewById(R.id.resta).setOnClickListener(this);
		findViewById(R.id.entre).setOnClickListener(this);
		findViewById(R.id.por).setOnClickListener(this);
		
		//Obtiene los recursos de la aplicación
		Resources res = getResources();
		//Prepara el tabhost para las cuatro pestañas que necesitamos
		final TabHost tabs = (TabHost)findViewById(R.id.tabhost);
		tabs.setup();
		//Coge el tabspec con nombre teoria y le añade todas las características de estar en
		//el tabhost con id tab1
	    TabHost.TabSpec spec = tabs.newTabSpec("teoria"); 
	    spec.setContent(R.id.tab1);
	    //Pone como indicador el texto de la pestaña y su selector de imagen
	    spec.setIndicator(getString(R.string.teoriatab),
	             res.getDrawable(R.drawable.selectortabteoria));
	    //Añade el tabspec
	    tabs.addTab(spec);
	    
	    //Procede de forma similar si crear todas las pestañas
	    spec = tabs.newTabSpec("ecuaciones"); 
	    spec.setContent(R.id.tab2);
	    spec.setIndicator(getString(R.string.practicatab),
	           res.getDrawable(R.drawable.selectortabpractica));
	    tabs.addTab(spec);
	    
	    spec = tabs.newTabSpec("autoevaluacion"); 
	    spec.setContent(R.id.tab3);
	    spec.setIndicator(getString(R.string.testtab),
	           res.getDrawable(R.drawable.selectortabtest));
	    tabs.addTab(spec);
	    
	    spec = tabs.newTabSpec("problemas"); 
	    spec.setContent(R.id.tab4);
	    spec.setIndicator(getString(R.string.problemastab),
	           res.getDrawable(R.drawable.selectortabproblemas));
	    tabs.addTab(spec);
	    
	    //Establecer colores a las pestañas
	    //Mediante bucle configuramos color a todas ellas
	    for(int i=0;i<tabs.getTabWidget().getChildCount();i++) 
	    {
	    	tabs.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tabpractica));
	        
	    	TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
	        tv.setTextColor(getResources().getColor(R.color.tabnoselected));
	    }
	    
	    //Establecer la inicial a tabs y cambiar el color del texto
		tabs.setCurrentTab(1);
		TextView tv = (TextView) tabs.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
		tv.setTextColor(getResources().getColor(R.color.tabselected));
	    
	    //Establecer el evento disparado en cada cambio de pestaña
	    tabs.setOnTabChangedListener(  
	      new OnTabChangeListener() 
	      {  
	        public void onTabChanged(String tabId)
	        {  
	        	//Hacemos que guardado lo realizado en esta clase
	        	GuardarValores();
	        	
	        	//Para cada intent que se crea se carga la pantalla dle tabhost que se ubica
	        	//cada vez que se cambia entre pestañas
	        	if (tabId.equals("teoria"))
	        	{
	        		Intent i = new Intent(getApplicationContext(), PantallaTeoria.class);
	        		startActivity(i); 
	        		
	        	}
	        	else if(tabId.equals("autoevaluacion"))
	        	{
	        		Intent i = new Intent(getApplicationContext(), PantallaAutoevaluacion.class);
	        		startActivity(i);
	        	}
	        	else if(tabId.equals("problemas"))
	        	{
	        		Intent i = new Intent(getApplicationContext(), PantallaProblemas.class);
	        		startActivity(i);
	        	}
	        	
	        	//Eliminamos todo el layout del relative para reducir el uso de memoria al no ser necesario
	        	unbindDrawables(findViewById(R.id.RLmarco));
		        System.gc();
	    		finish();
	        } });
	    
	    //Asociamos botón y su handler a botón
	    ImageButton back = (ImageButton) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() 
	    {
	        public void onClick(View v) 
	        {     	          
	        	onBackPressed();
	        }
	    });
	    
	    //Asociamos botón y su handler a botón
	    ImageButton preferencias = (ImageButton) findViewById(R.id.preferences);
	    preferencias.setOnClickListener(new OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	        	//Asegura que dibuja en primer plano
	        	RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
	    		root.requestFocus();
	    		
	    		//Guarda los datos de la pantalla
	    		GuardarValores();
	    		
	    		Intent i = new Intent(getApplicationContext(), PantallaPreferencias.class);
        		startActivity(i);
	        }
	    });
	    
	    
	    //Llamada a botón que nos lleva a la página web de la editorial
	    ImageButton imag=(ImageButton) findViewById(R.id.ImageButton1);
        imag.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {

               RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
               root.requestFocus();
	       		
               GuardarValores();
               try
               {
            	   Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            	   // FLAG_ACTIVITY_CLEAR_TOP is set on the browser intent. If no app handles
            	   // ACTION_VIEW, startActivity throws and the dialog below is shown instead.
            	   intent.setData(Uri.parse( "http://www.editorial.example"));
            	   intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	   startActivity(intent);
               }
               catch( Exception e )
               {
	            	// No se ha podido abrir la web; se ofrece descargar una aplicación para ello
            	   AlertDialog.Builder dialogo = new AlertDialog.Builder(PantallaIntroducirEcuacion.this);
            	   dialogo.setIcon(R.drawable.logo_superior);
            	   dialogo.setTitle(getString(R.string.webaplicacion));
            	   dialogo.setMessage(getString(R.string.appweb));
            	   dialogo.setCancelable(false);
            	   // SI DESEA INSTALAR…
            	   dialogo.setPositiveButton(getString(R.string.descargar), new DialogInterface.OnClickListener() 
            	   {
            		   @Override
            		   public void onClick(DialogInterface dialogo, int id) 
            		   {
	            			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/"));
	            			startActivity(browserIntent);
            		   }
            	   });
            	   dialogo.setNegativeButton(getString(R.string.nodescargar), new DialogInterface.OnClickListener() 
            	   {
            		   @Override
            		   public void onClick(DialogInterface dialogo2, int id) 
            		   {	
            		   }
            	   });
            	   dialogo.setCancelable(false);
            	   dialogo.show();
               }
            }});
 	}

	//Método que se llama al retomar el control de la aplicación
	@Override
	public void onResume()
	{
		super.onResume();
		
		//Seleccionamos de nuevo la pestaña de práctica
		final TabHost tabs = (TabHost)findViewById(R.id.tabhost);
		// The practice tab is reselected on every return. setCurrentTab fires no change event when
		// tab 1 is already current.
		tabs.setup();
		tabs.setCurrentTab(1);
		
		//Recuperamos los valores guardados
		RecuperarValores();
	}
	
	//Método que se llama al salir de la aplicación
	@Override
	public void onPause()
	{
		// Focus moves to the root layout before saving, so neither field is left focused when the
		// screen comes back.
		super.onPause();
				
		//Recibir el foco de la interfaz y guardar los datos
		RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
		root.requestFocus();
		GuardarValores();		
	}
	
	//Método para gestionar cuando se cambia el cursor de un cuadro de texto al cual
	//se le ha cambiado el foco
	public void GestionarCursor(EditText e, View v, MotionEvent event)
	{
		int p_primera = 0;
		
		//Cogemos qué editext se ha tocado y su última posición inicial
		switch(e.getId())
		{
			case R.id.e:
				p_primera = Ajustes.getp_primera();
				break;
			case R.id.EditText01:
				p_primera = Ajustes.getp_primera1();
				break;
		}
		//Calcula cuántos caracteres caben en el editext: el ancho sin los padding dividido
		//entre el ancho estimado de un carácter
		int p_edit= (int) ((e.getWidth() - e.getPaddingLeft() - e.getPaddingRight() - e.getTextScaleX()) / (e.getPaddingLeft() + e.getTextScaleX()));
		//Guarda la posición en la que se toca
		int posicion = (int)(event.getX() / (e.getPaddingLeft() + e.getTextScaleX()));
		
		int p_actual;
		
		//Plantea si el ancho del editext es más pequeño que la longitud del texto, porque si es más grande no aparece más
		if (e.getWidth() < e.getText().toString().length()*(e.getPaddingLeft() + e.getTextScaleX()))
		{
			//Estamos justo en el límite por la izquierda
			if (event.getX() < e.getPaddingLeft() + e.getTextScaleX())
			{
				p_actual = p_primera;
				//Desplaza al laire el texto si no está todo visible
				if (p_primera > 0)
					p_primera--;
			}
			//Estamos justo en el límite por la derecha
			else if(event.getX() > e.getWidth() - e.getPaddingLeft() - e.getTextScaleX())
			{
				p_actual = p_primera + p_edit;
				//Desplaza al laire el texto si no está todo visible
				if (p_primera < e.getText().toString().length() - p_edit)
					p_primera++;
			}
			//Estamos en una posición del cuadro de texto que puede tener localizado un carácter
			else
			{
				p_actual = (int) (p_primera+event.getX() / (e.getPaddingLeft() + e.getTextScaleX()));
			}
		}
		//Todo el texto está visible
		else
		{
			p_actual = posicion;
		}
		
		//No se alcanzan los límites trtados anteriormente
		if (p_actual > e.getText().toString().length())
		{
			p_actual = e.getText().toString().length();
		}
		else if (p_actual <0)
		{
			p_actual = 0;
		}
		
		//Se establece el carácter anterior a la posición calculada
		e.setSelection(p_actual);
		e.requestFocus();
		
		// The keyboard is hidden because the on-screen buttons are the only way to type into these
		// fields.
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm!=null) 
		{
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}   
		
		//Almacenar el valor en el objeto correspondiente
		switch(e.getId())
		{
			case R.id.e:
				Ajustes.setp_actual(p_actual);
				Ajustes.setp_primera(p_primera);
				break;
			case R.id.EditText01:
				Ajustes.setp_actual1(p_actual);		
				Ajustes.setp_primera1(p_primera);
				break;
		}
		
	}
	
	//Método para borrar todo lo que hay en unn recuadro pulsado estableciendo el foco
	//en el que este activo
	@Override
	public boolean onLongClick(View v) 
	{
		int foco = TieneFoco();
		//Existe algún elemento con el foco seleccionado
		if (foco != -1)
		{
			EditText e = (EditText) findViewById(foco);
			//Si el elemento con el foco es el de la ecuación 1
			if (foco==R.id.e)
			{
				e.setText("");
				// Only the first visible index is reset. The stored cursor value is left as it
				// was.
				Ajustes.setp_primera(0);
			}
			else if(foco==R.id.EditText01)
			{
				e.setText("");
				Ajustes.setp_primera1(0);
			}
		}
	 // Returning false leaves the long press unconsumed, so the delete button's click handler can
	 // still run when the press is released.
	 return false;
	}
	
	public void onClick(View v)
	{
		
		//Según la operación se pide recoger dos ecuaciones y comprobarlas,el operador con el que se trate
		if (v.getId() == R.id.suma || v.getId() == R.id.resta || v.getId() == R.id.por || v.getId() == R.id.entre)
		{
						
			//Cogemos el layout de pantalla
			RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
			root.requestFocus();
			
			//Recuperamos las ecuaciones
			EditText p = (EditText) findViewById(R.id.e);
			String p1 = p.getText().toString();
			EditText q = (EditText) findViewById(R.id.EditText01);
			String q1 = q.getText().toString();
			
			//Comprobación de si ambas ecuaciones son correctas
			Parser parser = new Parser();
			
			// this helps parsing expressions with variables and x
			parser.allow(Variable.make("x"));
			
			//Validación de que la ecuación introducida es válida y se puede parsear
			try
			{
				// The starred text is used only to check the syntax with the parser. The strings
				// sent to PantallaResolucion are the ones as typed.
				parser.parseString(AnadirAsteriscos(p1));
				parser.parseString(AnadirAsteriscos(q1));
				
				//Número elevado a número
				if (NumeroElevadoNumero(p1) || NumeroElevadoNumero(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumeroelevado), Toast.LENGTH_SHORT).show();
				}
				//Número a numero elevado demasiado grande o pequeño
				else if (NumeroMasMAX_VALOR(p1) || NumeroMasMAX_VALOR(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumerosenormes) + " -" + Integer.toString(MAX_VALOR) + " " + getString(R.string.y) + " " + Integer.toString(MAX_VALOR) + ".", Toast.LENGTH_SHORT).show();
				}
				//Número elevado muy grande para resolver
				else if (Grado(p1) > MAX_VALOR_EXP || Grado(q1)>MAX_VALOR_EXP)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumerosenormesexp) + ' ' + Integer.toString(MAX_VALOR_EXP) + '.', Toast.LENGTH_SHORT).show();
				}
				//Dos o más signos consecutivos
				else if (SignosConsecutivos(p1) || SignosConsecutivos(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT).show();
				}
				//Exponentes negativos
				else if (ElevadoNegativo(p1) || ElevadoNegativo(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT).show();
				}
				//Comprobación de error a la hora de hacer la división
				else if (Grado(p1)<Grado(q1) && v.getId() == R.id.entre)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errordivisor), Toast.LENGTH_SHORT).show();
				}
				else
				{
					//Guardamos los datos
					GuardarValores();
					//Si todo va bien se crea en intent para resolver y se cargan par
					//amétros para que se resuelva de forma correcta
					Intent actividadeleccion = new Intent(this, PantallaResolucion.class);
					//Pasamos los parámetros
					actividadeleccion.putExtra("p", p1);
					actividadeleccion.putExtra("q", q1);
					//Guardamos la operación elegida
					switch (v.getId())
					{
						case R.id.suma:
							actividadeleccion.putExtra("valor", 1);
							break;
						case R.id.por:
							actividadeleccion.putExtra("valor", 3);
							break;
						case R.id.resta:
							actividadeleccion.putExtra("valor", 2);
							break;
						case R.id.entre:
							actividadeleccion.putExtra("valor", 4);
							break;
					}
					//Enviamos el intent
					startActivity(actividadeleccion);
				}
				
			}
			catch (SyntaxException | NumberFormatException ea)
			{
				//Ecuación incorrecta
				Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_LONG).show();
			}	
		}
		//Panta de introducción de datos para aplicar el teorema del resto
		else if (v.getId() == R.id.resolver1 || v.getId() == R.id.resolver2)
		{
			//Cogemos el layout de pantalla
			RelativeLayout root = (RelativeLayout) findViewById(R.id.RLmarco);
			root.requestFocus();
			
			//Recuperamos las ecuaciones
			EditText p = (EditText) findViewById(R.id.e);
			String p1 = p.getText().toString();
			EditText q = (EditText) findViewById(R.id.EditText01);
			String q1 = q.getText().toString();
			
			//Comprobación de si ambas ecuaciones son correctas
			Parser parser = new Parser();
			
			// this helps parsing expressions with variables and x
			parser.allow(Variable.make("x"));
			
			//Validación de que la ecuación introducida es válida y se puede parsear
			try
			{
				parser.parseString(AnadirAsteriscos(p1));
				parser.parseString(AnadirAsteriscos(q1));
				
				//Número elevado a número
				if (NumeroElevadoNumero(p1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumeroelevado), Toast.LENGTH_SHORT).show();
				}
				//Número a numero elevado demasiado grande o pequeño
				else if (NumeroMasMAX_VALOR(p1) || NumeroMasMAX_VALOR(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumerosenormes) + " -" + Integer.toString(MAX_VALOR) + " " + getString(R.string.y) + " " + Integer.toString(MAX_VALOR) + ".", Toast.LENGTH_SHORT).show();
				}
				//Número elevado muy grande para resolver
				else if (Grado(p1) > MAX_VALOR_EXP)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errornumerosenormesexp) + ' ' + Integer.toString(MAX_VALOR_EXP) + '.', Toast.LENGTH_SHORT).show();
				}
				//Dos o más signos consecutivos
				else if (SignosConsecutivos(p1) || SignosConsecutivos(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT).show();
				}
				//Exponentes negativos
				else if (ElevadoNegativo(p1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT).show();
				}
				//Comprobación de error a la hora de hacer la división
				else if (Grado(p1)<Grado(q1) && v.getId() == R.id.entre)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errordivisor), Toast.LENGTH_SHORT).show();
				}
				//Ecuación incorrecta, distinta a X+'un número'
				else if (!EcuacionRuffini(q1))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.errorruffini), Toast.LENGTH_SHORT).show();
				}
				else
				{
					//Guardamos los datos
					GuardarValores();
					//Si todo va bien se crea en intent para resolver y se cargan parámetros para que se resuelva de forma correcta
					Intent actividadeleccion = new Intent(this, PantallaResolucion.class);
					actividadeleccion.putExtra("p", p1);
					// Dropping the leading x keeps the sign and the number, so "x+3" sends "+3"
					// and "x" on its own sends "".
					actividadeleccion.putExtra("a", q1.substring(1));
					
					if (v.getId() == R.id.resolver1)
						actividadeleccion.putExtra("valor", 5);
					else
						actividadeleccion.putExtra("valor", 6);
					
					//Guardado, creado y lanzado el intent
					startActivity(actividadeleccion);
				}
				
			}
			catch (SyntaxException | NumberFormatException ea)
			{
				//Ecuación incorrecta
				Toast.makeText(getApplicationContext(), getString(R.string.ecuacionincorrecta), Toast.LENGTH_LONG).show();
			}	
		}
		else
		{		
			//¿Algún campo de texto tiene el foco?
			int foco = TieneFoco();	
			
			//No hay foco, no seguimos
			if (foco == -1)
				return;
			
			//Coge informaciñon sobre el campo de texto que tiene el foco.
			EditText e = (EditText) findViewById(TieneFoco());
			
			int p_actual = 0;
			int p_primera = 0;
			
			//Coge el indice del primer carácter mostrado
			switch(e.getId())
			{
				case R.id.e:
					p_primera = Ajustes.getp_primera();
					break;
				case R.id.EditText01:
					p_primera = Ajustes.getp_primera1();
					break;				
			}
			
			//Almacena la posición del cursor
			p_actual = e.getSelectionStart();
			
			String ecuacion = e.getText().toString();
			//Divide el string de la ecuación en dos cadenas
			String parte1 = ecuacion.substring(0,p_actual);
			String parte2 = ecuacion.substring(p_actual);
			String medio = "";
			
			//Selección del textview según el botón
			switch (v.getId())
			{
				//Hasta los operadores lo de siempre
				case R.id.uno:
					medio = "1";
					break;
				case R.id.dos:
					medio = "2";
					break;
				case R.id.tres:
					medio = "3";
					break;
				case R.id.cuatro:
					medio = "4";
					break;
				case R.id.cinco:
					medio = "5";
					break;
				case R.id.seis:
					medio = "6";
					break;
				case R.id.siete:
					medio = "7";
					break;
				case R.id.ocho:
					medio = "8";
					break;
				case R.id.nueve:
					medio = "9";
					break;
				case R.id.cero:
					medio = "0";
					break;
				case R.id.mas:
					medio = "+";
					break;
				case R.id.menos:
					medio = "-";
					break;
				case R.id.xelev:
					medio = "^";
					break;
				case R.id.equis:
					medio = "x";
					break;
				case R.id.borrar:
					//Si el foco no está en la parte más niquierda se quita un carácter
					if (p_actual > 0)
					{
						// Delete removes the character just before the cursor. At position 0 the
						// text is left unchanged.
						parte1 = ecuacion.substring(0,p_actual-1);
					}
					break;
			}
			
			//Se añade el texto del botón tras la primera parte
			parte1 = parte1.concat(medio);
			
			//Unión de toda la ecuación
			ecuacion = parte1 + parte2;
			
			//Cambiar el texto
			e.setText(ecuacion);
			
			//Poner el cursop donde debe
			if (v.getId() == R.id.borrar)
			{
				if (p_actual > 0)
					p_actual = p_actual - 1 + medio.length();
			}
			else
			{
				p_actual = p_actual + medio.length();
			}
			
			e.setSelection(p_actual);
			
			// This uses the same per-character width estimate as GestionarCursor. Once the text is
			// longer than the visible count, each insertion scrolls by one and each delete scrolls
			// back by one.
			float p_edit = (e.getWidth() - e.getPaddingLeft() - e.getPaddingRight() - e.getTextScaleX()) / (e.getPaddingLeft() + e.getTextScaleX());
		
			//Si se introduce información que no cabe se desplaza a la izquierda el cuadro
			if (p_edit < e.getText().toString().length() && v.getId() != R.id.borrar )
			{
				p_primera++;
				
			}
			else if (p_edit <= e.getText().toString().length() && v.getId() == R.id.borrar )
			{
				p_primera--;
	
			}
			
			switch(e.getId())
			{
				case R.id.e:
					Ajustes.setp_actual(p_actual);
					Ajustes.setp_primera(p_primera);
					break;
				case R.id.EditText01:
					Ajustes.setp_actual1(p_actual);
					Ajustes.setp_primera1(p_primera);
					break;
			}
		}
	}
	
	//Método para calcular si el número está elevado a otro en la ecuación que se le pasa
	private boolean NumeroElevadoNumero(String ec)
	{
		char[] cadena=ec.toCharArray();
		
		//Busca un número al lado izquierdo de ^ derecho y devuelve el valor
		for (int i=0;i<ec.length()-2;i++)
		{
			if ((cadena[i] == '0' || cadena[i] == '1' || cadena[i] == '2'|| cadena[i] == '3'|| cadena[i] == '4'|| cadena[i] == '5'
				|| cadena[i] == '6' || cadena[i] == '7'|| cadena[i] == '8'|| cadena[i] == '9') && cadena[i + 1] == '^' && (cadena[i + 2] == '0' || cadena[i + 2] == '1' || cadena[i + 2] == '2'
				|| cadena[i + 2] == '3'	|| cadena[i + 2] == '4'	|| cadena[i + 2] == '5'	|| cadena[i + 2] == '6'	|| cadena[i + 2] == '7'	|| cadena[i + 2] == '8'	|| cadena[i + 2] == '9') )
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	//Método calcular el grado de una ecuación
	public int Grado(String ec)
	{
		//Separamos la ecuación en términos por los signos + y -
		List<String> elementos = Arrays.asList(ec.replace("+", "@").replace("-", "@").split("\\@"));
		int exp = 0;
		//Cada término se separa por x^ para obtener su exponente
		for (int i=0;i<elementos.size();i++)
		{
			String[] elmt = elementos.get(i).split("x\\^");
			//Si hay elementos significa que se han detectado elementos exponenciales
			if (elmt.length == 2)
			{
				//Se guarda su elemento si es superior al que tenemos acumulado
				if(Integer.parseInt(elmt[1])>exp)
					exp = Integer.parseInt(elmt[1]);
			}
			//Si no hay ^ y se ha detectado x, el término es de grado 1
			else if (elmt.length == 1 && elmt[0].indexOf("x")!=-1 && 1>exp)
			{
				exp = 1;
			}
		}
		//Se devuelve el valor
		return exp;
	}
	
	//Método para comprobar que no hay dos signos consecutivos en la ecuación que se le pasa
	public boolean SignosConsecutivos(String ec)
	{
		//Se guarda en array de caracteres
		char[] cadena = ec.toCharArray();
		
		//Comprueba si alguno es signo se hace una comparación con el siguiente
		for (int i=0;i<ec.length()-1;i++)
		{
			//Si alguno es signo.. 
			if(cadena[i]=='+' || cadena[i]=='-')
			{
				//Si el siguiente también es signo se devuelve true
				if (cadena[i+1]=='+' || cadena[i+1]=='-')
				{
					return true;
				}
			}
		}
		//Posterior al bucle no se ha detectado ninguno de los casos es falso
		return false;
	}
	
	//Método para validar si se han introducido signos - para elevar un número en el polinomip
	public boolean ElevadoNegativo(String ec)
	{
		char[] cadena=ec.toCharArray();
		
		//Se buscan signos de x^- y se devuelve true si se encuentra
		for (int i=0;i<ec.length()-2;i++)
		{
			if (cadena[i] == 'x' && cadena[i+1] == '^' && cadena[i+2] == '-')
			{
				return true;
			}
		}
		return false;
	}
	
	//Método para comprobar si la ecuación pasada cumple con que sea x+N y devuelve un booleano con el
	//resultado del análisis
	private boolean EcuacionRuffini(String q)
	{
		boolean r = true;
		//Se guarda en array de caracteres
		char[] cadena = q.toCharArray();
		
		// The only inputs accepted are "x" on its own, or x followed by one sign and a whole
		// number, such as "x-3". Anything shorter than three characters other than "x" is
		// rejected.
		if(q.length()<3)
		{
			//Si se introduce sólo x vñalido
			if (!q.equals("x"))
				r = false;
		}
		else
		{
			//Hay más elementos en el campo, se comprueba que el primero sea x y el segundo signo
			if (cadena[0]!='x')
				r = false;
			else if(cadena[1]!='+' && cadena[1]!='-')
				r = false;
			else
			{
				//Comprobamos que se introduzca un número entero después del signo para saber si se
				//devuelve true o false
				String n = q.substring(2);
				try
				{
					// parseInt also accepts a sign in front, but "x+-3" is already rejected
					// earlier in onClick by SignosConsecutivos.
					Integer.parseInt(n);
				}
				catch(Exception e)
				{
					r = false;
				}
			}
		}			
		return r;
	}

	
	//Método que añade asteriscos a la ecuación que se le pasa
	private String AnadirAsteriscos (String ec)
	{
		//Se guarda en un array de carácter
		char[] cadena = ec.toCharArray();	
		
		int j = 0;
		int i;
		
		//StringBuild con el que irá construyendo la cadena
		StringBuilder retorno = new StringBuilder();
		
		//Se comprueba cada carácter y si se detecta un caso en el que hay que multiplicar se añade un asterisco
		for (i = 0; i < ec.length()-1; i++)
		{
			//Si el carácter primero detectado está entre el 0 y 9
			if (cadena[i] == '0' || cadena [i] == '1' || cadena[i] == '2' || cadena[i] == '3' || cadena[i] == '4'
				|| cadena[i] == '5' || cadena[i] == '6' || cadena[i] == '7' || cadena[i] == '8' || cadena[i] == '9')
			{
				//Y el siguiente elemento es x o un ( y el número no es un exponente
				if ((cadena[i + 1] == 'x' || cadena[i + 1] == '(') && !ec.substring(0, i + 1).matches(".*\\^[0-9]+"))
				{
					//Se añade al stringbuilder el string de j a la i más 1 con el * añadido
					retorno.append(ec.substring(j, i+1) + "*");
					// j marks the start of the text not yet copied, so each segment is appended
					// exactly once.
					j = i+1;
				}
				
			}
			else if (cadena[i] == ')')
			{
				if (cadena[i+1] == '0' || cadena[i + 1] == '1' || cadena[i + 1] == '2' || cadena[i + 1] == '3' || cadena[i + 1] == '4'
					|| cadena[i + 1] == '5' || cadena[i + 1] == '6' || cadena[i + 1] == '7' || cadena[i + 1] == '8' 
					|| cadena[i + 1] == '9' || cadena[i + 1] == '(' || cadena[i + 1] == 'x')
				{
					retorno.append(ec.substring(j, i + 1) + "*");
					j = i+1;
				}	
			}
			//Si el carácter primero detectado es x y el siguiente elemento es un (
			else if (cadena[i] =='x' && cadena[i + 1] == '(')
			{
				//Se añade al stringbuilder el string de j a la i más 1 con el * añadido
				retorno.append(ec.substring(j, i+1) + "*");
				j = i+1;
			}
		}
		
		//Y se añade el resto y se construye la cadena con el toString para que la validación con string funcione correctamente
		retorno.append(ec.substring(j));
		return retorno.toString();
	}
	
	//Método comprobando si un número es superior a un umbral máximo
	private boolean NumeroMasMAX_VALOR(String ec)
	{
		//Se separan los números de la ecuación usando los signos, la x y el ^ como separadores
		String[] factores = ec.replace("+", "@").replace("-", "@").replace("x", "@").replace("^", "@").split("\\@");
		
		//Para cada ementos se hacen comprobaciones
		for(int i=0;i<factores.length;i++)
		{
			//Si el elemento tiene un tamaño mayor a 0 y tiene mayor valor devolvemos true
			if(factores[i].length()>0)
			{
				// Any number whose absolute value exceeds MAX_VALOR fails, however many digits it
				// has. This check runs before the degree check, so an exponent above 10000 gets
				// this message and not the exponent one.
				if(new BigInteger(factores[i]).abs().compareTo(BigInteger.valueOf(MAX_VALOR))>0)
				{
					return true;
				}
			}
		}
		
		//Todos los elementos están comprendidos en el rango
		return false;
	}
	
	//Método que devuelve cuál es el foco actual de ecuación
	private int TieneFoco()
	{
		//Se comprueba cada cuadro de texto y se devuelve el que lo tiene
		int i = R.id.e;
		EditText e = (EditText) findViewById(R.id.e);
		if (!e.hasFocus())
		{
			EditText e1 = (EditText) findViewById(R.id.EditText01);
			i= R.id.EditText01;
			if (!e1.hasFocus())
				i=-1;
		}
		
		return i;
	}
	
	//Método para guardar los valores de las ecuaciones
	public void GuardarValores()
	{
		Ajustes.setecuacion(e.getText().toString());
		Ajustes.seta(a1.getText().toString());
	}
	
	//Método para recuperar los datos de las ecuaciones
	public void RecuperarValores()
	{
		e.setText(Ajustes.getecuacion());
		a1.setText(Ajustes.geta());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	}
	
	//Método al destruir la interfaz de la clase
	//Se eliminatodos los elementos del layout del relative para reducir el uso de memoria
	@Override 
	protected void onDestroy()
	{
	    super.onDestroy();
	    // The layout is emptied after super.onDestroy, as the last thing done with this screen.
	    unbindDrawables(findViewById(R.id.RLmarco));
	    System.gc();
	}
	 
	//Se eliminatodos los elementos del layout del relative para reducir el uso de memoria
	private void unbindDrawables(View view)
	{
	    // Background callbacks are cleared and children removed recursively. After this the view
	    // tree can no longer be shown.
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
	
	public void onBackPressed()
	{
		// The value is written to "preferenciasPOL" before finishing. commit is synchronous, so it
		// is stored by the time finish runs.
		SharedPreferences preferencias = getSharedPreferences("preferenciasPOL", Context.MODE_PRIVATE);
 		SharedPreferences.Editor editor = preferencias.edit();
 		editor.putInt("pantalla", 1);
 		editor.commit();
		finish();
	}

}
