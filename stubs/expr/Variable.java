/*
 * Stand-in for the small "expr" math-expression library that the app imports and that no package
 * registry here serves: only the members the app calls, written for this project. See README.md.
 */
package expr;

import java.util.HashMap;
import java.util.Map;

//Variable con nombre; el mismo nombre da siempre la misma variable
public class Variable extends Expr
{
	private static final Map<String, Variable> variables = new HashMap<String, Variable>();
	
	private final String nombre;
	private double valor;
	
	private Variable(String nombre)
	{
		this.nombre = nombre;
	}
	
	public static synchronized Variable make(String nombre)
	{
		Variable v = variables.get(nombre);
		if (v == null)
		{
			v = new Variable(nombre);
			variables.put(nombre, v);
		}
		return v;
	}
	
	String nombre()
	{
		return nombre;
	}
	
	public void setValue(double valor)
	{
		this.valor = valor;
	}
	
	@Override
	public double value()
	{
		return valor;
	}
}
