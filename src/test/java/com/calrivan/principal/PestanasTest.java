/*
 * Robolectric tests of tab navigation: each test starts on the practice screen, jumps to one tab's
 * screen through Ir, checks that screen, then returns through VolverAPractica. A tab change must
 * finish the current activity and open the next one already set to the chosen tab.
 */
package com.calrivan.principal;

import static com.calrivan.principal.Aplicacion.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TabHost;

import com.calrivan.autoevaluacion.PantallaAutoevaluacion;
import com.calrivan.problemas.PantallaProblemas;
import com.calrivan.teoria.PantallaTeoria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PestanasTest
{
	//Elige la pestaña n desde la práctica, comprueba que se abre su pantalla con la pestaña elegida y la devuelve
	static <T extends Activity> T Ir(int n, Class<T> clase) throws Exception
	{
		Activity p = Arrancar();
		Pestana(p, n);
		// Switching tabs must close the current screen rather than stack a new one on top of it.
		assertTrue(p.isFinishing());
		T pantalla = Siguiente(p, clase);
		// The new screen must open on the index that was pressed, so index n means the same tab on
		// every screen.
		assertEquals(n, ((TabHost) pantalla.findViewById(R.id.tabhost)).getCurrentTab());
		return pantalla;
	}
	
	//Vuelve a la práctica desde la pestaña de la pantalla
	static void VolverAPractica(Activity pantalla)
	{
		// Index 1 is the practice tab, matching the screen Siguiente expects next.
		Pestana(pantalla, 1);
		assertTrue(pantalla.isFinishing());
		Siguiente(pantalla, PantallaIntroducirEcuacion.class);
	}
	
	@Test
	public void teoria() throws Exception
	{
		Activity teoria = Ir(0, PantallaTeoria.class);
		assertTrue(teoria.findViewById(R.id.tab1).isShown());
		VolverAPractica(teoria);
	}
	
	@Test
	public void testCorrigeCadaRespuesta() throws Exception
	{
		Activity test = Ir(2, PantallaAutoevaluacion.class);
		((EditText) test.findViewById(R.id.respuesta1)).setText("5");
		((EditText) test.findViewById(R.id.respuesta2)).setText("2");
		((EditText) test.findViewById(R.id.respuesta3)).setText("3");
		Pulsar(test, R.id.comprobacion);
		// With 5, 2 and 3, only the second answer is marked wrong, and each question gets its own
		// line.
		assertEquals("Pregunta 1: correcta\nPregunta 2: incorrecta\nPregunta 3: correcta", Toast());
		((EditText) test.findViewById(R.id.respuesta2)).setText("dos");
		Pulsar(test, R.id.comprobacion);
		// A non-numeric answer replaces the whole per-question result with the input error
		// message.
		assertEquals(test.getString(R.string.errorintroducirsolucion), Toast());
		VolverAPractica(test);
	}
	
	@Test
	public void problemas() throws Exception
	{
		VolverAPractica(Ir(3, PantallaProblemas.class));
	}
}
