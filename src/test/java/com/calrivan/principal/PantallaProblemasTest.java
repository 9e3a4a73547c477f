/*
 * Tests the problem list and the solving flow. Lista starts the app and follows the problems tab.
 * AbrirProblema clicks a row and follows to PantallaResolverProblemas. Responder fills both
 * answers and presses the check button. The tests check that solving the newest problem unlocks
 * the next, that a repeat does not move progress, that wrong or empty answers keep the screen
 * open, and that progress survives a restart.
 */
package com.calrivan.principal;

import static com.calrivan.principal.Aplicacion.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrivan.problemas.PantallaProblemas;
import com.calrivan.problemas.PantallaResolverProblemas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PantallaProblemasTest
{
	//Respuestas de los cinco problemas, en orden
	static final String[][] RESPUESTAS = {{"-12", "13"}, {"-6", "11"}, {"5", "3"}, {"-3", "12"}, {"24", "22"}};
	
	//Arranca la aplicación y abre la pestaña de problemas
	static ActivityController<PantallaProblemas> Lista() throws Exception
	{
		Activity p = Arrancar();
		Pestana(p, 3);
		return Abrir(p, PantallaProblemas.class);
	}
	
	static String Elemento(Activity lista, int n)
	{
		ListView l = (ListView) lista.findViewById(R.id.lista);
		// n is the 1-based number shown in the list, so the adapter item is n - 1.
		return l.getAdapter().getItem(n - 1).toString();
	}
	
	static Activity AbrirProblema(Activity lista, int n)
	{
		ListView l = (ListView) lista.findViewById(R.id.lista);
		// The click passes position n - 1, which is the only value onItemClick uses to decide and
		// to build the extra.
		l.performItemClick(l.getChildAt(n - 1), n - 1, n - 1);
		return Siguiente(lista, PantallaResolverProblemas.class);
	}
	
	static void Responder(Activity problema, String a, String b)
	{
		((EditText) problema.findViewById(R.id.respuestaprimera)).setText(a);
		((EditText) problema.findViewById(R.id.respuestasegunda)).setText(b);
		Pulsar(problema, R.id.comprobacion);
	}
	
	@Test
	public void resolverDesbloqueaElSiguienteYSeGuarda() throws Exception
	{
		ActivityController<PantallaProblemas> c = Lista();
		Activity lista = c.get();
		assertEquals(lista.getString(R.string.tituloproblema1), Elemento(lista, 1));
		assertTrue(Elemento(lista, 2).endsWith(lista.getString(R.string.bloqueado)));
		ListView l = (ListView) lista.findViewById(R.id.lista);
		// With a fresh progress of 1, row 2 (position 1) is locked, so the click starts nothing.
		l.performItemClick(l.getChildAt(1), 1, 1);
		assertNull(shadowOf(lista).getNextStartedActivity());
		
		Activity problema = AbrirProblema(lista, 1);
		assertEquals(lista.getString(R.string.tituloproblema1), ((TextView) problema.findViewById(R.id.barrasuperior)).getText().toString());
		Responder(problema, "-12", "13");
		assertEquals(lista.getString(R.string.aciertodesbloqueo), Toast());
		assertTrue(problema.isFinishing());
		// Pause and resume rerun onResume, which rebuilds the adapter from the raised progress, so
		// problem 2 loses its locked suffix.
		c.pause().resume();
		assertEquals("Problema 2: factores", Elemento(lista, 2));
		assertEquals("Problema 2: factores", ((TextView) AbrirProblema(lista, 2).findViewById(R.id.barrasuperior)).getText().toString());
		
		// A new Lista calls Arrancar, which makes Ajustes reread preferenciasPOL. This shows the
		// progress was saved and not just held in memory.
		assertEquals("Problema 2: factores", Elemento(Lista().get(), 2));
	}
	
	@Test
	public void respuestaIncorrectaOVacia() throws Exception
	{
		Activity problema = AbrirProblema(Lista().get(), 1);
		// A wrong first answer (12 for -12) gives the failure toast. An empty one gives the input
		// error instead, and the screen stays open in both cases.
		Responder(problema, "12", "13");
		assertEquals(problema.getString(R.string.fallo), Toast());
		Responder(problema, "", "13");
		assertEquals(problema.getString(R.string.errorintroducirsolucion), Toast());
		assertFalse(problema.isFinishing());
	}
	
	@Test
	public void lasRespuestasSobrevivenAUnaPausa() throws Exception
	{
		Activity lista = Lista().get();
		ListView l = (ListView) lista.findViewById(R.id.lista);
		l.performItemClick(l.getChildAt(0), 0, 0);
		// Abrir returns the controller rather than the activity, so the same instance can be
		// paused and resumed.
		ActivityController<PantallaResolverProblemas> c = Abrir(lista, PantallaResolverProblemas.class);
		int[] campos = {R.id.respuestaprimera, R.id.respuestasegunda};
		for (int i = 0; i < 2; i++)
		{
			c.get().findViewById(campos[i]).requestFocus();
			((EditText) c.get().findViewById(campos[i])).setText(RESPUESTAS[0][i]);
		}
		// After pause and resume, the same instance must still hold both typed answers.
		c.pause().resume();
		for (int i = 0; i < 2; i++)
			assertEquals(RESPUESTAS[0][i], ((EditText) c.get().findViewById(campos[i])).getText().toString());
	}
	
	@Test
	public void problemaYaResueltoNoCambiaElProgreso() throws Exception
	{
		Activity lista = Lista().get();
		Responder(AbrirProblema(lista, 1), "-12", "13");
		// Solving problem 1 again gives aciertorepetido, and problem 3 stays locked, so progress
		// moved only from 1 to 2.
		Responder(AbrirProblema(lista, 1), "-12", "13");
		assertEquals(lista.getString(R.string.aciertorepetido), Toast());
		assertTrue(Elemento(Lista().get(), 3).endsWith(lista.getString(R.string.bloqueado)));
	}
	
	@Test
	public void resolverLosCincoProblemas() throws Exception
	{
		ActivityController<PantallaProblemas> c = Lista();
		for (int n = 1; n <= 5; n++)
		{
			Responder(AbrirProblema(c.get(), n), RESPUESTAS[n - 1][0], RESPUESTAS[n - 1][1]);
			// Problems 1 to 4 each unlock the next one, and the fifth gives aciertotodos. Resume
			// rebuilds the list before the next round.
			assertEquals(c.get().getString(n < 5 ? R.string.aciertodesbloqueo : R.string.aciertotodos), Toast());
			c.pause().resume();
		}
	}
}
