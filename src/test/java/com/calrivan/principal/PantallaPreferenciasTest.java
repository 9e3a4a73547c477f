/*
 * Tests that the speed chosen in PantallaPreferencias is kept across a restart, and that the
 * credits screen opens from the resolution and problem screens. Elegir goes from practice to
 * settings, checks which radio button is already marked, picks the other one and leaves with back.
 */
package com.calrivan.principal;

import static com.calrivan.principal.Aplicacion.*;
import static com.calrivan.principal.PantallaResolucionTest.Resolver;
import static com.calrivan.principal.PantallaResolucionTest.ResolverDeUnaVez;
import static com.calrivan.principal.PantallaResolucionTest.Texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calrivan.ajustes.PantallaAutores;
import com.calrivan.ajustes.PantallaPreferencias;
import com.calrivan.resolucion.PantallaResolucion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PantallaPreferenciasTest
{
	/**
	 * This is the full operand block in textView2. Shown at once it appears whole; step by step,
	 * only a prefix appears right after opening.
	 */
	static final String OPERANDOS = "p(x) = x^3-2x+1\nq(x) = x-1";
	
	//Abre los ajustes desde la pantalla de práctica, elige una opción y vuelve con atrás
	static void Elegir(Activity practica, int opcion, int marcada)
	{
		Pulsar(practica, R.id.preferences);
		Activity ajustes = Siguiente(practica, PantallaPreferencias.class);
		assertTrue(((RadioButton) ajustes.findViewById(marcada)).isChecked());
		Pulsar(ajustes, opcion);
		ajustes.onBackPressed();
		assertTrue(ajustes.isFinishing());
	}
	
	@Test
	public void velocidadElegidaSeMantieneTrasReiniciar() throws Exception
	{
		Activity p = Arrancar();
		// Fresh preferences give speed 0, so pasoapaso starts marked. Choosing deunavez stores 1
		// both in Ajustes and in preferenciasPOL.
		Elegir(p, R.id.deunavez, R.id.pasoapaso);
		Teclear(p, R.id.e, "x^3-2x+1");
		Teclear(p, R.id.EditText01, "x-1");
		Pulsar(p, R.id.entre);
		assertEquals(OPERANDOS, Texto(Siguiente(p, PantallaResolucion.class), R.id.textView2));
		// Resolver calls Arrancar, which clears cargado, so this second full result shows that
		// speed 1 was reread from preferenciasPOL and not only kept in memory.
		assertEquals(OPERANDOS, Texto(Resolver("x^3-2x+1", "x-1", R.id.entre), R.id.textView2));
		
		// Switching back to step by step must make the text right after opening a strict prefix of
		// the operands.
		Elegir(Arrancar(), R.id.pasoapaso, R.id.deunavez);
		Activity r = Resolver("x^3-2x+1", "x-1", R.id.entre);
		String escrito = Texto(r, R.id.textView2);
		assertTrue(OPERANDOS.startsWith(escrito) && escrito.length() < OPERANDOS.length());
		r.onBackPressed();
	}
	
	@Test
	public void autoresDesdeResolucionYProblemas() throws Exception
	{
		Activity r = ResolverDeUnaVez("x", "x", R.id.suma);
		Pulsar(r, R.id.preferences);
		Activity autores = Siguiente(r, PantallaAutores.class);
		ViewGroup contenido = (ViewGroup) autores.findViewById(android.R.id.content);
		// The first child of the credits content view must begin with the app name.
		assertTrue(((android.widget.TextView) contenido.getChildAt(0)).getText().toString().startsWith(r.getString(R.string.app_name)));
		autores.onBackPressed();
		assertTrue(autores.isFinishing());
		
		// Problem 1 opens with no saved progress, because the stored progress defaults to 1.
		Activity problema = PantallaProblemasTest.AbrirProblema(PantallaProblemasTest.Lista().get(), 1);
		Pulsar(problema, R.id.preferences);
		Siguiente(problema, PantallaAutores.class);
	}
}
