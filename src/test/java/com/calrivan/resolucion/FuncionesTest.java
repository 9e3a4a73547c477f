/*
 * Robolectric tests that match fragments of the step-by-step text Funciones builds for polynomial
 * division, sum, subtraction, the remainder theorem and Ruffini's rule. Expected phrases come from
 * string resources in the same application context.
 */
package com.calrivan.resolucion;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrivan.principal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FuncionesTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final Funciones funciones = new Funciones(context);
	
	@Test
	public void divisionNombraElPrimerTerminoDelCocienteYAdmiteFracciones()
	{
		// x^4 divided by x^2 names x^2 as the first quotient term.
		String texto = funciones.DivPolinomios("+x^4+1", "+x^2");
		assertTrue(texto, texto.contains(" x^2. "));
		// x^2 / 2x = 1/2x, so the quotient line shows a fraction and the remainder is 1.
		texto = funciones.DivPolinomios("+x^2+1", "+2x");
		assertTrue(texto, texto.contains(context.getString(R.string.paso2div3) + " 1/2x. "));
		assertTrue(texto, texto.contains("     1/2x\n") && texto.endsWith("\t\t   1\n"));
		//Divisor de mayor grado: el cociente es 0 y el resto, el dividendo
		texto = funciones.DivPolinomios("+x+1", "+x^2");
		assertTrue(texto, texto.contains("     0\n") && texto.endsWith("\t\t   x+1\n"));
	}
	
	@Test
	public void sumaYRestaAgrupanOrdenanYQuitanCeros()
	{
		// 2x and 3x merge into 5x and terms are ordered by degree, giving x^2+5x before 1 is
		// added.
		String texto = funciones.SumaPolinomios("+2x+x^2+3x", "+1", 0);
		assertTrue(texto, texto.startsWith(context.getString(R.string.paso1sumrestmult) + "\n\tp(x) = x^2+5x\n"));
		assertTrue(texto, texto.endsWith("\n\t\tx^2+5x+1"));
		texto = funciones.RestaPolinomios("+x+1", "+x+1", 0);
		assertTrue(texto, texto.startsWith(context.getString(R.string.paso1sumrestmultiguales)));
		assertTrue(texto, texto.endsWith("\n\t\t0"));
	}
	
	@Test
	public void restoCeroYDivisorSoloX()
	{
		// At x = 2, 4 - 4 = 0, so the text ends with the zero-remainder sentence.
		String texto = funciones.TeoremaResto("+x^2-4", "x-2");
		assertTrue(texto, texto.endsWith(context.getString(R.string.trestosi) + " x-2 " + context.getString(R.string.trestosi2) + " x^2-4.\n"));
		// Divisor x means root 0: coefficients 1, 3, 2 bring down 1, then 3, then 2, so the
		// quotient is x+3 and the remainder is 2.
		texto = funciones.Ruffini("+x^2+3x+2", "x");
		assertTrue(texto, texto.endsWith("\tCociente: x+3\n\tResto: 2"));
	}
}
