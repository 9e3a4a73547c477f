/*
 * Stand-in for the small "expr" math-expression library that the app imports and that no package
 * registry here serves: only the members the app calls, written for this project. See README.md.
 */
package expr;

//Texto que no es una expresión válida
public class SyntaxException extends Exception
{
	public SyntaxException(String mensaje)
	{
		super(mensaje);
	}
}
