/*
 * Stand-in for the small "expr" math-expression library that the app imports and that no package
 * registry here serves: only the members the app calls, written for this project. See README.md.
 */
package expr;

import java.util.HashMap;
import java.util.Map;

/**
 * Analizador descendente de expresiones con números, las variables permitidas, paréntesis y los
 * operadores + - * ^. El ^ se agrupa por la derecha y liga más que un signo: -x^2 es -(x^2).
 */
public class Parser
{
	private final Map<String, Variable> permitidas = new HashMap<String, Variable>();
	private String texto;
	private int pos;
	
	public void allow(Variable v)
	{
		permitidas.put(v.nombre(), v);
	}
	
	public Expr parseString(String s) throws SyntaxException
	{
		texto = s;
		pos = 0;
		Expr e = suma();
		if (siguiente() != 0)
			throw new SyntaxException("Falta un operador en la posición " + pos + " de " + s);
		return e;
	}
	
	//suma := producto (('+' | '-') producto)*
	private Expr suma() throws SyntaxException
	{
		Expr e = producto();
		while (true)
		{
			char c = siguiente();
			if (c != '+' && c != '-')
				return e;
			pos++;
			e = new Operacion(c, e, producto());
		}
	}
	
	//producto := signo ('*' signo)*
	private Expr producto() throws SyntaxException
	{
		Expr e = signo();
		while (siguiente() == '*')
		{
			pos++;
			e = new Operacion('*', e, signo());
		}
		return e;
	}
	
	//signo := ('+' | '-') signo | potencia
	private Expr signo() throws SyntaxException
	{
		char c = siguiente();
		if (c == '+' || c == '-')
		{
			pos++;
			Expr e = signo();
			return (c == '-') ? new Operacion('-', new Numero(0), e) : e;
		}
		return potencia();
	}
	
	//potencia := primario ('^' signo)?
	private Expr potencia() throws SyntaxException
	{
		Expr base = primario();
		if (siguiente() == '^')
		{
			pos++;
			return new Operacion('^', base, signo());
		}
		return base;
	}
	
	//primario := número | variable | '(' suma ')'
	private Expr primario() throws SyntaxException
	{
		char c = siguiente();
		int inicio = pos;
		if (c == '(')
		{
			pos++;
			Expr e = suma();
			if (siguiente() != ')')
				throw new SyntaxException("Falta un ) en " + texto);
			pos++;
			return e;
		}
		if (Character.isDigit(c) || c == '.')
		{
			while (pos < texto.length() && (Character.isDigit(texto.charAt(pos)) || texto.charAt(pos) == '.'))
				pos++;
			try
			{
				return new Numero(Double.parseDouble(texto.substring(inicio, pos)));
			}
			catch (NumberFormatException e)
			{
				throw new SyntaxException("Número incorrecto en " + texto);
			}
		}
		if (Character.isLetter(c))
		{
			while (pos < texto.length() && Character.isLetterOrDigit(texto.charAt(pos)))
				pos++;
			Variable v = permitidas.get(texto.substring(inicio, pos));
			if (v == null)
				throw new SyntaxException("Variable desconocida " + texto.substring(inicio, pos));
			return v;
		}
		throw new SyntaxException("Falta un operando en la posición " + pos + " de " + texto);
	}
	
	//Salta los espacios y devuelve el siguiente carácter, o 0 al final del texto
	private char siguiente()
	{
		while (pos < texto.length() && texto.charAt(pos) == ' ')
			pos++;
		return (pos < texto.length()) ? texto.charAt(pos) : 0;
	}
	
	private static class Numero extends Expr
	{
		private final double valor;
		
		Numero(double valor)
		{
			this.valor = valor;
		}
		
		@Override
		public double value()
		{
			return valor;
		}
	}
	
	private static class Operacion extends Expr
	{
		private final char operador;
		private final Expr izquierda;
		private final Expr derecha;
		
		Operacion(char operador, Expr izquierda, Expr derecha)
		{
			this.operador = operador;
			this.izquierda = izquierda;
			this.derecha = derecha;
		}
		
		@Override
		public double value()
		{
			double a = izquierda.value();
			double b = derecha.value();
			switch (operador)
			{
				case '+':
					return a + b;
				case '-':
					return a - b;
				case '*':
					return a * b;
				default:
					return Math.pow(a, b);
			}
		}
	}
}
