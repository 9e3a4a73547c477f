/*
 * Stand-in for the small "expr" math-expression library that the app imports and that no package
 * registry here serves: only the members the app calls, written for this project. See README.md.
 */
package expr;

//Expresión ya analizada; su valor se calcula con los valores actuales de sus variables
public abstract class Expr
{
	public abstract double value();
}
