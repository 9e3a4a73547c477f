/*
 * Performs polynomial arithmetic on text polynomials and builds step-by-step explanations from
 * Android string resources. ObtenerCoeficientesOrdenadosyUnicos parses each input into a list of
 * coefficient strings indexed by exponent. The lists are padded to equal length, combined
 * coefficient by coefficient with integer or a/b fraction arithmetic, and rendered back to
 * sign-prefixed text. Addition, subtraction, multiplication, long division, Ruffini's rule and the
 * remainder theorem all store their operands in the shared fields coef1 and coef2. Multiplication
 * and division call addition and subtraction in compact mode, which overwrites those fields during
 * the operation. Most operations leave their explanation in the field explicacion, while the
 * remainder theorem builds its text in a local and evaluates the dividend through the expr parser
 * with variable x.
 */
package com.calrivan.resolucion;

import android.content.Context;
import android.util.Log;

import com.calrivan.principal.R;

import expr.Expr;
import expr.Parser;
import expr.SyntaxException;
import expr.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds mutable per-call state in coef1, coef2 and explicacion, so two operations running at once
 * on one instance would overwrite each other's coefficients and text.
 */
public class Funciones {
    private Context context;
    private Parser parser;
    /**
     * Variable x registered with the parser; CalcularValor sets its value before each evaluation,
     * so a parsed expression reads whatever value was set last.
     */
    Variable varX;

    /**
     * Text of the latest step-by-step explanation; each explaining operation resets or reassigns
     * it before appending, while TeoremaResto uses a local of the same name and leaves this field
     * unchanged.
     */
    private String explicacion;
    /**
     * Coefficient lists of the current first and second operand, where index equals exponent and
     * each entry is an integer or a/b string. Both start null, so
     * IgualarTamanoCoeficientesconCeros needs an operation to fill them first; SumaPolinomios and
     * RestaPolinomios reassign both, which is why DivPolinomios saves coef2 around its subtraction
     * call.
     */
    ArrayList<String> coef1 = null, coef2 = null;
    /**
     * Set only through setecuacion, which stores the expression without a leading plus sign and
     * with unit coefficients of x written as bare x.
     */
    public String ecuacion = null;

    public Funciones(Context c) {
        // Creates the expr parser once and allows the variable x on it, so CalcularValor can parse
        // expressions that use x.
        context = c;

        parser = new Parser();
        varX = Variable.make("x");
        parser.allow(varX);
    }

    // Simplificar resultados
    public String SimplificarResultado(int x, int y) {
        // Reduces x/y by their greatest common divisor and keeps the sign on the numerator: when y
        // is not positive both parts are divided by -mcd. Example x=4, y=-6: mcd is 2, numerator
        // 4/-2 = -2, denominator -6/-2 = 3, result "-2/3"; x=6, y=3 gives "2" because a
        // denominator of 1 is dropped. With x and y both 0, mcd is 0 and the division throws
        // ArithmeticException.
        int mcd = Calcularmcd(Math.abs(x), Math.abs(y));
        int numerador, denominador;
        if (y > 0) {
            numerador = x / mcd;
            denominador = y / mcd;
        } else {
            numerador = x / -mcd;
            denominador = y / -mcd;
        }
        return (denominador == 1) ? Integer.toString(numerador) : numerador + "/" + denominador;
    }

    /**
     * Divides by the gcd before multiplying so the intermediate stays smaller than x*y. Example 4
     * and 6: gcd 2, (4/2)*6 = 12. The product is still an int and wraps silently past
     * Integer.MAX_VALUE; a zero gcd, with both inputs 0, throws ArithmeticException.
     */
    public int Calcularmcm(int x, int y) {  //Calcular el minimo comun multiplo
        final int mcd = Calcularmcd(x, y);
        return (x / mcd) * y;
    }

    /**
     * Euclid's algorithm by repeated remainder. Example 12 and 8: (12,8) -> (8,4) -> (4,0),
     * returns 4. Java's % keeps the dividend's sign, so negative inputs can give a negative
     * result; SimplificarResultado passes absolute values to get a positive one.
     */
    public int Calcularmcd(int x, int y) {  //Calcular el maximo comun divisor
        while (y != 0) {
            final int temp = x % y;
            x = y;
            y = temp;
        }
        return x;
    }

    //Añadir signo +
    public String AnadirSignoMAS(String ec){
        // Prefixes "+" unless the string already starts with a minus sign or an opening
        // parenthesis: "3x-1" becomes "+3x-1" and "-x" is returned unchanged. The string must be
        // non-empty, since substring(0, 1) throws on an empty one.
        if (ec.substring(0, 1).equals("-") || ec.substring(0, 1).equals("(")) {
        } else{
            ec = "+" + ec;
        }
        return ec;
    }
    //Quitar signo +
    public String QuitarSignoMAS(String ec){
        // Drops one leading plus, so "+3x^2-1" becomes "3x^2-1".
        if (ec.substring(0, 1).equals("+")) {
            ec = ec.substring(1);
        }
        // Copies the rest character by character and skips a '+' that directly follows '(' or '='.
        // For example "p(+2)=+5" becomes "p(2)=5", and any other plus sign stays.
        char[] cadena = ec.toCharArray();
        String devolver = "";
        int i;
        // The loop stops one short of the end because each test looks at the next character; the
        // last character is appended after the loop.
        for (i = 0; i < ec.length() - 1; i++) {
            if(cadena[i] == '(' && cadena[i+1] == '+'){
                devolver = devolver + cadena[i];
                i++;
            } else if(cadena[i] == '=' && cadena[i+1] == '+'){
                devolver = devolver + cadena[i];
                i++;
            } else{
                devolver = devolver + cadena[i];
            }
        }
        devolver = devolver + cadena[i];
        return devolver;
    }

    //Obtener array de coeficientes ordenados y únicos
    public ArrayList<String> ObtenerCoeficientesOrdenadosyUnicos(String polinomio){
        Log.d(polinomio, "OBTENER polinomio");

        ArrayList<String> coeficientes = new ArrayList<String>();
        ArrayList<String> exponentes = new ArrayList<String>();

        // Every sign becomes a separator and a minus stays on its term: "+3x^2-x+5" becomes
        // "@3x^2@-x@5" and splits into "", "3x^2", "-x", "5". Element 0 holds whatever precedes
        // the first sign, and the loop skips it. The input must therefore put a sign before its
        // first term, or that term is lost.
        List<String> elementos = Arrays.asList(polinomio.replace("+","@").replace("-","@-").split("\\@"));
        for (int i = 1; i < elementos.size(); i++) {
            Log.d(elementos.get(i), "OBTENER elementos");

            // Splitting on "x^" separates coefficient and exponent: "3x^2" gives ["3", "2"] and
            // "-x^4" gives ["-", "4"], while "x" or "5" give a single part handled below. The list
            // from Arrays.asList is copied into an ArrayList because it cannot grow, and the
            // single-part cases add an exponent to it.
            List<String> elemt1 = Arrays.asList(elementos.get(i).split("x\\^"));
            ArrayList<String> elemt = new ArrayList<String>();
            for(int r=0;r<elemt1.size();r++)
                elemt.add(elemt1.get(r));
            Log.d(elemt.toString(), "OBTENER elemt");

            if (elemt.size() == 2){ //Son mas de un elemento, los coeficientes con ej: 5x^
                if (elemt.get(0).equals("")) {                          //Caso: x^2
                    elemt.set(0,"1");
                } else if (elemt.get(0).equals("-")) {                  //Caso: -x^2
                    elemt.set(0,"-1");
                }
            } else if (elemt.size() == 1) { //Es solo un elemento, ej: 5 ó 1x ó -x
                // A single part is a term of degree 1 or 0: the text before 'x' is the coefficient
                // and the exponent becomes "1", so "-x" gives ["-1", "1"] and "7x" gives ["7",
                // "1"]; a part without 'x', such as "5", gets exponent "0".
                int ind = elemt.get(0).indexOf("x");
                if (ind != -1) { //tiene 'x' Ej: 1x
                    String temp = elemt.get(0).substring(0,ind);
                    if (temp.equals("")) {                  //Caso: x
                        temp = "1";
                    } else if (temp.equals("-")) {          //Caso: -x
                        temp="-1";
                    }
                    elemt.add("1"); //Caso: ax, también 0x con coeficiente 0
                    elemt.set(0, temp);
                } else { //Caso: 5
                    elemt.add("0");
                }
            }
            Log.d("element0", "0 " + elemt.get(0));
            Log.d("element1", "1 " + elemt.get(1));
            // After these cases every term has exactly two entries, so the two parallel lists keep
            // the same length; coefficients stay strings so fractions such as "1/2" pass through
            // unparsed.
            coeficientes.add(elemt.get(0)); //coeficiente
            exponentes.add(elemt.get(1)); //x^exponente
        }

        //PUEDEN HABER COEFICIENTES CON ENTEROS, FRACCIONARIOS...
        for(int j=0;j<coeficientes.size();j++)
            Log.d("coeficientes", "1 " + coeficientes.get(j));
        for(int j1=0;j1<exponentes.size();j1++)
            Log.d("exponentes", "2 " + exponentes.get(j1));

        //si hay exponentes repetidos se suman sus coeficientes (caso: -15x^3+2x^1+4x^1-7x^0)
        int fin = exponentes.size(); //importante no recalcular el size
        // Merging parses coefficients as int, so two terms with the same exponent must both have
        // integer coefficients or Integer.parseInt throws NumberFormatException. On the example
        // above, exponents are [3,1,1,0] and coefficients [-15,2,4,-7]. At i=1 the match at j=2
        // sets the coefficient to 6 and removes index 2, leaving [3,1,0] and [-15,6,-7].
        for (int i = 0; i < fin; i++) {
            int exp = Integer.parseInt(exponentes.get(i));
            for (int j = i+1; j < exponentes.size(); j++) {
                if (exp == Integer.parseInt(exponentes.get(j))) {
                    int valor1 = Integer.parseInt(coeficientes.get(i));
                    int valor2 = Integer.parseInt(coeficientes.get(j));
                    coeficientes.set(i, Integer.toString(valor1 + valor2));
                    coeficientes.remove(j);
                    exponentes.remove(j);
                    fin--; //importante no recalcular el size, luego entonces se reduce su tamaño
                    j--; //ya que el siguiente caera en su posicion
                }
            }
        }

        // Ordenar
        int mayor = 0;
        // Finds the highest exponent; starting from 0 means the result always has at least one
        // entry, so "+5" gives ["5"] and a string with no terms gives ["0"].
        for (int i = 0; i < exponentes.size(); i++) {
            if(mayor < Integer.parseInt(exponentes.get(i))) {
                mayor = Integer.parseInt(exponentes.get(i));
            }
        }
        // Builds the result indexed by exponent from 0 up to the highest one, filling gaps with
        // "0": [-15,6,-7] with exponents [3,1,0] becomes ["-7","6","0","-15"]. The size is the
        // highest written exponent plus one, even when that term's coefficient is zero, as in
        // "+0x^3".
        ArrayList<String> cadena = new ArrayList<String>();
        for (int i = 0; i <= mayor; i++) {
            boolean insert = false;
            for (int j = 0; j < coeficientes.size(); j++) {
                if(i == Integer.parseInt(exponentes.get(j))) {
                    cadena.add(coeficientes.get(j));
                    insert = true;
                }
            }
            if(insert == false) //no habia exponente correspondiente a i, se le debe añadir 0
                cadena.add("0");
        }

        return cadena;
    }

    //Igualar tamaño de coeficientes con ceros
    public void IgualarTamanoCoeficientesconCeros(){
        //añadir ceros al polinomio de menor grado
        int mayorgrado1 = coef1.size()-1; //size representa el grado del polinomio
        // Pads the shorter of coef1 and coef2 at its high-exponent end with "0" so both have the
        // same size and index i means x^i in both, which the coefficient-wise loops rely on.
        // Example sizes 4 and 2: two zeros go onto coef2, giving entries for x^2 and x^3. Both
        // fields must already hold lists, since they start as null.
        int mayorgrado2 = coef2.size()-1;
        if (mayorgrado1 > mayorgrado2) { //el segundo polinomio tiene menor grado
            int diferencia = mayorgrado1 - mayorgrado2;
            for (int i = 0; i < diferencia; i++) {
                coef2.add("0");
            }
        } else if (mayorgrado1 < mayorgrado2){ // o el primer polinomio tiene menor grado
            int diferencia = mayorgrado2 - mayorgrado1;
            for (int i = 0; i < diferencia; i++) {
                coef1.add("0");
            }
        } //sino, tienen el mismo grado
    }

    //Obtener polinomio presentable en string
    public String ObtenerPolinomioPresentableEnString(ArrayList<String> coef) {
        // Renders a coefficient list, where index equals exponent, as text from the highest
        // exponent down. Each term is prefixed with its sign and followed by a space, and zero
        // coefficients are skipped. Example ["-7","6","0","-15"] gives "-15x^3 +6x -7 ". Callers
        // strip the spaces and, when needed, the leading plus.
        String cadena = "";

        int i;
        boolean todosceros = true;
        for (i = coef.size(); i > 0; i--) {
            String coeficiente = coef.get(i-1);
            if (! coeficiente.equals("0")) {
                todosceros = false;
                // Coefficients of 1 and -1 are written as bare x or x^n except on the constant
                // term, and fraction strings skip the parseInt test because "1/2" is not an int.
                if (coeficiente.indexOf("-") == -1) { //no hay signo negativo, caso positivo
                    if(i-1 == 0){
                        cadena += "+" + coeficiente + " ";
                    } else if(i-1 == 1){
                        if(coeficiente.indexOf("/") != -1){
                            cadena += "+" + coeficiente + "x ";
                        } else if(Integer.parseInt(coeficiente) == 1){ //coeficiente 1
                            cadena += "+x ";
                        } else{
                            cadena += "+" + coeficiente + "x ";
                        }
                    } else{
                        if(coeficiente.indexOf("/") != -1){
                            cadena += "+" + coeficiente + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(coeficiente) == 1){ //coeficiente 1
                            cadena += "+x^" + (i-1) + " ";
                        } else{
                            cadena += "+" + coeficiente + "x^" + (i-1) + " ";
                        }
                    }
                } else if (coeficiente.indexOf("-") != -1){ //hay signo negativo
                    if(i-1 == 0){
                        cadena += coeficiente + " ";
                    } else if(i-1 == 1){
                        if(coeficiente.indexOf("/") != -1){
                            cadena += coeficiente + "x ";
                        } else if(Integer.parseInt(coeficiente) == -1){ //coeficiente -1
                            cadena += "-x ";
                        } else{
                            cadena += coeficiente + "x ";
                        }
                    } else{
                        if(coeficiente.indexOf("/") != -1){
                            cadena += coeficiente + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(coeficiente) == -1){//coeficiente -1
                            cadena += "-x^" + (i-1) + " ";
                        } else{
                            cadena += coeficiente + "x^" + (i-1) + " ";
                        }
                    }
                }
            }
        }

        // When every entry is "0", including a single ["0"], the text is "0 " with no sign.
        if(todosceros){ //todos los coeficientes son cero
            cadena += "0 ";
        }

        return cadena;
    }

    //Sumar polinomios
    public String SumaPolinomios(String pol1, String pol2, int tipo) {
        //Obtener coeficientes de los polinomios
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // Both inputs must begin with a sign for their first term to be read, since
        // ObtenerCoeficientesOrdenadosyUnicos skips the text before the first sign.
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);

        //Igualar tamaño de coeficientes con ceros
        IgualarTamanoCoeficientesconCeros();

        //Obtener polinomios en formato string
        String polinomio1 = ObtenerPolinomioPresentableEnString(coef1);
        // Rendering happens before the sum so the explanation shows each operand normalized and
        // ordered: "+2-x+x^2" becomes "x^2-x+2".
        polinomio1 = QuitarSignoMAS(polinomio1.replace(" ", ""));
        String polinomio2 = ObtenerPolinomioPresentableEnString(coef2);
        polinomio2 = QuitarSignoMAS(polinomio2.replace(" ", ""));

        //Sumar polinomio (coeficiente por coeficiente)
        String resultado = "";
        boolean cero = true;
        List<String> elemt1 = new ArrayList<String>();
        List<String> elemt2 = new ArrayList<String>();
        // Walks from the highest exponent down so terms come out in descending order; coef1 and
        // coef2 have equal size here thanks to the padding.
        for (int i = coef1.size(); i > 0; i--) {
            elemt1 = new ArrayList<String>();
            elemt2 = new ArrayList<String>();
            String result;
            // Fractions are added over a common denominator and reduced by SimplificarResultado;
            // integer pairs are added directly.
            if(coef1.get(i-1).indexOf("/") != -1) { //Numero fraccionario ¿a/b?
                if(coef2.get(i-1).indexOf("/") != -1){ //Numero fraccionario ¿c/d?
                    elemt1 = Arrays.asList(coef1.get(i-1).split("\\/"));
                    elemt2 = Arrays.asList(coef2.get(i-1).split("\\/"));
                    // Example 1/2 + 1/3: the mcm of 2 and 3 is 6, op1 = 1*(6/2) = 3, op2 = 1*(6/3)
                    // = 2, and SimplificarResultado(5, 6) gives "5/6".
                    int mcm = Calcularmcm(Integer.parseInt(elemt1.get(1)), Integer.parseInt(elemt2.get(1)));
                    int op1 = Integer.parseInt(elemt1.get(0)) * (mcm / Integer.parseInt(elemt1.get(1)));
                    int op2 = Integer.parseInt(elemt2.get(0)) * (mcm / Integer.parseInt(elemt2.get(1)));
                    result = SimplificarResultado(op1+op2, mcm);
                } else {
                    elemt1 = Arrays.asList(coef1.get(i-1).split("\\/"));
                    int op1 = Integer.parseInt(elemt1.get(0));
                    // The integer in coef2 is scaled to coef1's denominator: 1/2 + 3 gives op1 =
                    // 1, op2 = 3*2 = 6 and SimplificarResultado(7, 2) = "7/2".
                    int op2 = Integer.parseInt(coef2.get(i-1)) * Integer.parseInt(elemt1.get(1));
                    result = SimplificarResultado(op1 + op2, Integer.parseInt(elemt1.get(1)));
                }
            } else if(coef2.get(i-1).indexOf("/") != -1){ //Numero fraccionario ¿c/d?
                elemt2 = Arrays.asList(coef2.get(i - 1).split("\\/"));
                // Mirror case with the fraction in coef2: 2 + 3/4 gives op1 = 2*4 = 8 and
                // SimplificarResultado(11, 4) = "11/4".
                int op1 = Integer.parseInt(coef1.get(i-1)) * Integer.parseInt(elemt2.get(1));
                result = SimplificarResultado(op1 + Integer.parseInt(elemt2.get(0)), Integer.parseInt(elemt2.get(1)));
            } else{
                int op1 = Integer.parseInt(coef1.get(i - 1));
                int op2 = Integer.parseInt(coef2.get(i - 1));
                result = Integer.toString(op1+op2);
            }
            // A zero sum adds no term. Formatting follows ObtenerPolinomioPresentableEnString, so
            // a result of 1 or -1 on x or x^n prints as bare x, and fractions bypass the int test.
            if(! result.equals("0")){
                cero = false;
                if (result.indexOf("-") == -1) { //no hay signo negativo, caso positivo
                    if(i-1 == 0){
                        resultado += "+" + result + " ";
                    } else if(i-1 == 1){
                        if(result.indexOf("/") != -1){
                            resultado += "+" + result + "x ";
                        } else if(Integer.parseInt(result) == 1){ //coeficiente 1
                            resultado += "+x ";
                        } else{
                            resultado += "+" + result + "x ";
                        }
                    } else{
                        if(result.indexOf("/") != -1){
                            resultado += "+" + result + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(result) == 1){ //coeficiente 1
                            resultado += "+" + "x^" + (i-1) + " ";
                        } else{
                            resultado += "+" + result + "x^" + (i-1) + " ";
                        }
                    }
                } else { //hay signo negativo
                    if(i-1 == 0){
                        resultado += result + " ";
                    } else if(i-1 == 1){
                        if(result.indexOf("/") != -1){
                            resultado += result + "x ";
                        } else if(Integer.parseInt(result) == -1){ //coeficiente -1
                            resultado += "-x ";
                        } else{
                            resultado += result + "x ";
                        }
                    } else{
                        if(result.indexOf("/") != -1){
                            resultado += result + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(result) == -1) { //coeficiente -1
                            resultado += "-x^" + (i-1) + " ";
                        } else{
                            resultado += result + "x^ " + (i-1) + " ";
                        }
                    }
                }
            }
        }
        // If every coefficient summed to zero the result is "+0", which keeps a leading sign so
        // the compact result can be parsed again by ObtenerCoeficientesOrdenadosyUnicos.
        if(cero){ //todos los coeficientes son cero
            resultado += "+0";
        }

        // tipo 0 returns the explanation text. Any other value returns only the sum without
        // spaces, still starting with its sign, such as "+2x^2-x-3". MultiplicarPolinomios feeds
        // that compact form into its later sums.
        if (tipo == 0) {
            //PASOS SUMA
            explicacion = "";
            // When the normalized operands equal the inputs without their leading plus, resource
            // paso1sumrestmultiguales is used alone; otherwise paso1sumrestmult is followed by the
            // normalized p(x) and q(x).
            if (polinomio1.equals(QuitarSignoMAS(pol1)) && polinomio2.equals(QuitarSignoMAS(pol2))) {
                explicacion += context.getString(R.string.paso1sumrestmultiguales) + "\n\n";
            } else {
                explicacion += context.getString(R.string.paso1sumrestmult) + "\n";
                explicacion += "\tp(x) = " + polinomio1 + "\n";
                explicacion += "\tq(x) = " + polinomio2 + "\n\n";
            }
            explicacion += context.getString(R.string.paso2sum) + "\n";
            // The last line writes the normalized operands in parentheses and then the result
            // without spaces or leading plus.
            explicacion += "\tp(x) + q(x) = (" + polinomio1 + ") + (" + polinomio2 + ") =\n\t\t" + QuitarSignoMAS(resultado.replace(" ", ""));
            return explicacion;
        } else {
            return resultado.replace(" ", "");
        }
    }

    //Restar polinomios
    public String RestaPolinomios(String pol1, String pol2, int tipo) {
        //Obtener coeficientes de los polinomios
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // Same pipeline as SumaPolinomios, with each coefficient of the second operand subtracted;
        // it reassigns coef1 and coef2 too, so a caller that still needs them must save them
        // first.
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);

        //Igualar tamaño de coeficientes con ceros
        IgualarTamanoCoeficientesconCeros();

        //Obtener polinomios en formato string
        String polinomio1 = ObtenerPolinomioPresentableEnString(coef1);
        polinomio1 = QuitarSignoMAS(polinomio1.replace(" ", ""));
        String polinomio2 = ObtenerPolinomioPresentableEnString(coef2);
        polinomio2 = QuitarSignoMAS(polinomio2.replace(" ", ""));

        //Restar polinomio (coeficiente por coeficiente)
        String resultado = "";
        boolean cero = true;
        List<String> elemt1 = new ArrayList<String>();
        List<String> elemt2 = new ArrayList<String>();
        for (int i = coef1.size(); i > 0; i--) {
            elemt1 = new ArrayList<String>();
            elemt2 = new ArrayList<String>();
            String result;
            if(coef1.get(i-1).indexOf("/") != -1){ //Numero fraccionario ¿a/b?
                if(coef2.get(i-1).indexOf("/") != -1){ //Numero fraccionario ¿c/d?
                    elemt1 = Arrays.asList(coef1.get(i-1).split("\\/"));
                    elemt2 = Arrays.asList(coef2.get(i-1).split("\\/"));
                    int mcm = Calcularmcm(Integer.parseInt(elemt1.get(1)), Integer.parseInt(elemt2.get(1)));
                    int op1 = Integer.parseInt(elemt1.get(0)) * (mcm / Integer.parseInt(elemt1.get(1)));
                    int op2 = Integer.parseInt(elemt2.get(0)) * (mcm / Integer.parseInt(elemt2.get(1)));
                    // Subtraction over the common denominator: 1/2 - 1/3 gives mcm 6, op1 = 3, op2
                    // = 2 and SimplificarResultado(1, 6) = "1/6".
                    result = SimplificarResultado(op1-op2, mcm);
                } else{
                    elemt1 = Arrays.asList(coef1.get(i-1).split("\\/"));
                    int op1 = Integer.parseInt(elemt1.get(0));
                    // Integer subtrahend scaled to coef1's denominator: 1/2 - 3 gives op1 = 1, op2
                    // = 6 and SimplificarResultado(-5, 2) = "-5/2".
                    int op2 = Integer.parseInt(coef2.get(i-1)) * Integer.parseInt(elemt1.get(1));
                    result = SimplificarResultado(op1 - op2, Integer.parseInt(elemt1.get(1)));
                }
            } else if(coef2.get(i-1).indexOf("/") != -1){ //Numero fraccionario ¿c/d?
                elemt2 = Arrays.asList(coef2.get(i-1).split("\\/"));
                int op1 = Integer.parseInt(coef1.get(i-1)) * Integer.parseInt(elemt2.get(1));
                // Integer minus fraction: 2 - 3/4 gives op1 = 8 and SimplificarResultado(5, 4) =
                // "5/4".
                result = SimplificarResultado(op1 - Integer.parseInt(elemt2.get(0)), Integer.parseInt(elemt2.get(1)));
            } else{
                int op1 = Integer.parseInt(coef1.get(i-1));
                int op2 = Integer.parseInt(coef2.get(i-1));
                result = Integer.toString(op1-op2);
            }
            // Zero differences add no term; when every coefficient cancels, the result becomes
            // "+0" below.
            if(! result.equals("0")){
                cero = false;
                if (result.indexOf("-") == -1) { //no hay signo negativo, caso positivo
                    if(i-1 == 0){
                        resultado += "+" + result + " ";
                    } else if(i-1 == 1){
                        if(result.indexOf("/") != -1){
                            resultado += "+" + result + "x ";
                        } else if(Integer.parseInt(result) == 1){ //coeficiente 1
                            resultado += "+x ";
                        } else{
                            resultado += "+" + result + "x ";
                        }
                    } else{
                        if(result.indexOf("/") != -1){
                            resultado += "+" + result + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(result) == 1){ //coeficiente 1
                            resultado += "+" + "x^" + (i-1) + " ";
                        } else{
                            resultado += "+" + result + "x^" + (i-1) + " ";
                        }
                    }
                } else { //hay signo negativo
                    if(i-1 == 0){
                        resultado += result + " ";
                    } else if(i-1 == 1){
                        if(result.indexOf("/") != -1){
                            resultado += result + "x ";
                        } else if(Integer.parseInt(result) == -1){ //coeficiente -1
                            resultado += "-x ";
                        } else{
                            resultado += result + "x ";
                        }
                    } else{
                        if(result.indexOf("/") != -1){
                            resultado += result + "x^" + (i-1) + " ";
                        } else if(Integer.parseInt(result) == -1) { //coeficiente -1
                            resultado += "-x^" + (i-1) + " ";
                        } else{
                            resultado += result + "x^ " + (i-1) + " ";
                        }
                    }
                }
            }
        }
        if(cero){ //todos los coeficientes son cero
            resultado += "+0";
        }

        // tipo 0 gives the explanation, any other value the compact signed difference.
        // DivPolinomios uses the compact form, so "+x^2-1" minus "+x^2+x" gives "-x-1".
        if (tipo == 0) {
            //PASOS RESTA
            explicacion = "";
            if (polinomio1.equals(QuitarSignoMAS(pol1)) && polinomio2.equals(QuitarSignoMAS(pol2))) {
                explicacion += context.getString(R.string.paso1sumrestmultiguales) + "\n\n";
            } else {
                explicacion += context.getString(R.string.paso1sumrestmult) + "\n";
                explicacion += "\tp(x) = " + polinomio1 + "\n";
                explicacion += "\tq(x) = " + polinomio2 + "\n\n";
            }
            explicacion += context.getString(R.string.paso2rest) + "\n";
            explicacion += "\tp(x) - q(x) = (" + polinomio1 + ") - (" + polinomio2 + ") =\n\t\t" + QuitarSignoMAS(resultado.replace(" ", ""));
            return explicacion;
        } else {
            return resultado.replace(" ", "");
        }
    }

    //Multiplicar polinomios
    public String MultiplicarPolinomios(String pol1, String pol2) {
        //Obtener coeficientes de los polinomios
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // Multiplies by distributing p(x) over each nonzero coefficient of q(x) and summing the
        // partial products with SumaPolinomios in compact mode.
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);

        //Multiplicacion de polinomio
        String resultadoTotal = "+0"; //sin productos parciales (q(x) = 0) el resultado es 0
        String polinomio1, polinomio2;
        //Obtener los coeficientes en polinomio completo y ordenado para la multiplicacion (igualar a coef1)
        IgualarTamanoCoeficientesconCeros();
        // Both operands are rendered before any SumaPolinomios call, because those calls reassign
        // coef1 and coef2; the padding also makes index i refer to x^i in both.
        polinomio1 = ObtenerPolinomioPresentableEnString(coef1);
        polinomio2 = ObtenerPolinomioPresentableEnString(coef2);
        //Multiplicar polinomio (coeficiente por coeficiente)
        List<String> multipArray = new ArrayList<String>();
        //P(x) multiplicado por cada coeficiente no nulo de q(x), en orden de exponente creciente:
        // P(x)*qi por cada qi distinto de 0
        for (int k = 0; k < coef1.size(); k++) {
            Log.d("coefaqui1", "k " + coef1.get(k));
        }
        for (int k = 0; k < coef2.size(); k++) {
            Log.d("coefaqui2", "k " + coef2.get(k));
        }
        // Builds one partial product per nonzero q coefficient, in ascending exponent order.
        // Example p = x+1 (coef1 [1,1]) and q = 2x-3 (coef2 [-3,2]): i=0 gives "-3x^0-3x^1" and
        // i=1 gives "+2x^1+2x^2".
        for (int i = 0; i < coef2.size(); i++) {
            // Integer.parseInt here and on coef1 means a fractional coefficient throws
            // NumberFormatException.
            int multi = Integer.parseInt(coef2.get(i));
            String multipString = "";
            if (multi != 0) { //Multiplicacion por 0 resulta en 0, nada importante
                for (int j = 0; j < coef1.size(); j++) {
                    // Every product is written as "x^exponent", even for exponent 0 and for zero
                    // coefficients such as "+0x^3" from padding.
                    // ObtenerCoeficientesOrdenadosyUnicos reads that form, and the later sum drops
                    // the zeros. The int product wraps silently on overflow.
                    int resultcoef = multi * Integer.parseInt(coef1.get(j));
                    int resultexp = i + j;
                    if (resultcoef >= 0)
                        multipString += "+" + resultcoef + "x^" + resultexp;
                    else
                        multipString += resultcoef + "x^" + resultexp;
                }
                multipArray.add(multipString); //multiplicaciones del polinomio factor comun por cada q[i]
            }
        }

        //multiplicar
        if (multipArray.size() == 1) { //solo ha multiplicado por un coeficiente del segundo
            // A single partial product is summed with "+0" only to normalize it into compact
            // descending form. More products are folded pairwise, so the example above gives
            // "+2x^2-x-3". With no products, when q is zero, the initial "+0" remains.
            resultadoTotal = SumaPolinomios(multipArray.get(0), "+0", 1);
        } else if (multipArray.size() > 1) {
            //sumar multiplicaciones del polinomio factor comun por cada q[i]
            resultadoTotal = SumaPolinomios(multipArray.get(0), multipArray.get(1), 1);
            if(multipArray.size() > 2){
                for (int i = 2; i < multipArray.size(); i++) {
                    resultadoTotal = SumaPolinomios(resultadoTotal, multipArray.get(i), 1);
                }
            }
        }

        //PASOS MULTIPLICACION
        explicacion = "";
        // Compares the rendered operands against the raw inputs, with spaces removed but the
        // leading plus kept. The shorter first-step text appears only when an input already
        // matches that form exactly, sign included.
        if (polinomio1.replace(" ","").equals(pol1) && polinomio2.replace(" ","").equals(pol2)) {
            explicacion += context.getString(R.string.paso1sumrestmultiguales) + "\n\n";
        } else {
            explicacion += context.getString(R.string.paso1sumrestmult) + "\n";
            explicacion += "\tp(x) = " + QuitarSignoMAS(polinomio1.replace(" ","")) + "\n";
            explicacion += "\tq(x) = " + QuitarSignoMAS(polinomio2.replace(" ","")) + "\n\n";
        }
        explicacion += context.getString(R.string.paso2mult) + "\n";
        explicacion += "\tp(x)*q(x) = (" + QuitarSignoMAS(polinomio1.replace(" ","")) + ")*(" + QuitarSignoMAS(polinomio2.replace(" ","")) + ") =\n\t\t";
        //obtener los terminos de polinomio2
        String suma = "";
        // Splits the rendered q(x) into its terms from highest degree down; element 0 is the empty
        // text before the first sign. There is one rendered term per nonzero q coefficient, and
        // that count is multipArray's size, so elementos[i+1] exists for each step below.
        String obtener = polinomio2.replace("+","@").replace("-","@-"); //cambiar signos para dividir los terminos
        String [] elementos = obtener.split("\\@"); //dividir los distintos terminos
        ArrayList<String> tempArray = new ArrayList<String>();
        // Step i pairs the i-th term of q from the top with multipArray read from the end, since
        // multipArray is in ascending order; both halves therefore describe the same partial
        // product. The example yields "(2x)*(x+1) + (-3)*(x+1) =", then "(2x^2+2x) + (-3x-3) =",
        // then the result.
        for (int i = 0; i < multipArray.size(); i++) { //pasos para la resolucion
            explicacion += "("+QuitarSignoMAS(elementos[i+1].replace(" ","")) + ")*(" + QuitarSignoMAS(polinomio1.replace(" ","")) + ") ";
            if(i == multipArray.size()-1) //ultima multiplicacion
                explicacion += "=\n\t\t";
            else
                explicacion += "+ ";

            tempArray.clear();
            // Normalizes a partial product for display, so "+2x^1+2x^2" renders as "2x^2+2x".
            tempArray = ObtenerCoeficientesOrdenadosyUnicos(multipArray.get(multipArray.size() - 1 - i));
            String tempString = ObtenerPolinomioPresentableEnString(tempArray); //invertido, de mayor a menor grado
            suma += "(" + QuitarSignoMAS(tempString.replace(" ","")) + ") ";
            if(i == multipArray.size()-1) //ultima multiplicacion
                suma += "=\n\t\t";
            else
                suma += "+ ";
        }
        explicacion += suma;
        explicacion += QuitarSignoMAS(resultadoTotal.replace(" ",""));

        return explicacion;
    }

    //Dividir polinomios
    public String DivPolinomios(String dividendo, String divisor) {
        // Long division that records each partial quotient, product and remainder so the layout
        // can be drawn afterwards; the three factor strings hold the leading terms named in the
        // explanation.
        String factorDividendoMayor = "";
        String factorDivisorMayor = "";
        String factorCocienteMayor = "";

        coef1 = ObtenerCoeficientesOrdenadosyUnicos(dividendo);
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(divisor);
        Log.d(coef1.toString() + "_" + coef2.toString(), "COEF");

        //factorDividendoMayor
        if(coef1.size() == 1){
            // Leading-term text is chosen by list size: size 1 is a constant, size 2 a term in x,
            // larger sizes x^(size-1). The leading coefficient is parsed as int, so a fractional
            // one throws NumberFormatException.
            factorDividendoMayor += coef1.get(coef1.size()-1);
        } else if(coef1.size() == 2){
            if (Integer.parseInt(coef1.get(coef1.size() - 1)) == 1){ //coeficiente 1
                factorDividendoMayor += "x";
            } else{
                factorDividendoMayor += coef1.get(coef1.size()-1) + "x";
            }
        } else{
            if (Integer.parseInt(coef1.get(coef1.size() - 1)) == 1){ //coeficiente 1
                factorDividendoMayor += "x^" + (coef1.size()-1);
            } else{
                factorDividendoMayor += coef1.get(coef1.size()-1) + "x^" + (coef1.size()-1);
            }
        }

        //factorDivisorMayor
        if(coef2.size() == 1){
            // Same rule for the divisor: "+2x^3+1" has size 4 and gives "2x^3".
            factorDivisorMayor += coef2.get(coef2.size()-1);
        } else if(coef2.size() == 2){
            if (Integer.parseInt(coef2.get(coef2.size() - 1)) == 1){ //coeficiente 1
                factorDivisorMayor += "x";
            } else{
                factorDivisorMayor += coef2.get(coef2.size()-1) + "x";
            }
        } else{
            if (Integer.parseInt(coef2.get(coef2.size() - 1)) == 1){ //coeficiente 1
                factorDivisorMayor += "x^" + (coef2.size()-1);
            } else{
                factorDivisorMayor += coef2.get(coef2.size()-1) + "x^" + (coef2.size()-1);
            }
        }

        // Rendered before the loop, because each RestaPolinomios call inside it replaces coef1 and
        // coef2.
        String polinomio1 = ObtenerPolinomioPresentableEnString(coef1);
        String polinomio2 = ObtenerPolinomioPresentableEnString(coef2);
        Log.d(polinomio1+"_"+polinomio2, "POLINOMIOS");

        //Dividir polinomio
        List<String> coefCociente = new ArrayList<String>(); //coeficientes del cociente
        List<String> expCociente = new ArrayList<String>(); //grado (x^grado) de cada coeficiente del cociente
        List<String> multipArray = new ArrayList<String>(); //multiplicar las primeras operaciones
        List<String> restasArray = new ArrayList<String>(); //restar las primeras operaciones
        String cociente = "";

        // Divisor degree comes from its list size, which counts the highest written exponent even
        // if its coefficient is zero. It stays fixed for the whole loop because coef2 is restored
        // after each subtraction.
        int mayorgradoDivisor = coef2.size()-1; //size representa el grado del polinomio
        ArrayList<String> coefTemp;
        // coefTemp always holds the current remainder's coefficients; it starts as a fresh parse
        // of the dividend so it is a separate list from coef1.
        coefTemp = ObtenerCoeficientesOrdenadosyUnicos(dividendo);
        // restasArray[0] is the raw dividend and each step appends the next remainder. After the
        // loop restasArray has one more entry than multipArray, and restasArray[i+1] is the
        // remainder left after product i.
        restasArray.add(dividendo);
        int expActual;

        while (true) {
            String cocienteActual = "";
            String gradomax;
            String multiplicacionActual = "";
            String restaActual = "";
            int mayorgradoDividendo = coefTemp.size()-1; //size representa el grado del polinomio de dividendo

            //realizar la division parcial (lo que hace el ruffini con x^n:x=x^(n-m))
            if (coefTemp.get(mayorgradoDividendo).indexOf("/") != -1) { //un numero fraccionario ¿a/b?
                // The quotient term's coefficient is the remainder's leading coefficient over the
                // divisor's: a/b over c becomes a/(b*c), so 3/2 over 3 gives
                // SimplificarResultado(3, 6) = "1/2", and 6 over 4 gives "3/2". The divisor's
                // leading coefficient must parse as an int.
                List<String> elemt = Arrays.asList(coefTemp.get(mayorgradoDividendo).split("\\/"));
                int numerador = Integer.parseInt(elemt.get(0));
                int denominador = Integer.parseInt(elemt.get(1));
                cocienteActual = SimplificarResultado(numerador, Integer.parseInt(coef2.get(mayorgradoDivisor)) * denominador);
            } else {
                cocienteActual = SimplificarResultado(Integer.parseInt(coefTemp.get(mayorgradoDividendo)), Integer.parseInt(coef2.get(mayorgradoDivisor)));
            }
            // The quotient term's exponent is the difference in degrees, so a remainder of degree
            // 4 over a divisor of degree 2 gives x^2.
            expActual = mayorgradoDividendo - mayorgradoDivisor;
            if (expActual < 0) { //divisor de mayor grado: el cociente es 0 y el resto, el dividendo
                cocienteActual = "0";
                expActual = 0;
            }
            // coefCociente and expCociente grow together, one entry per step, so index i in both
            // describes the same quotient term.
            coefCociente.add(cocienteActual);
            expCociente.add(Integer.toString(expActual));

            //multiplicacion coeficiente por coeficiente (no se aplica ruffini)
            for (int j = 0; j < coef2.size(); j++) {
                // Multiplies each divisor coefficient by the quotient term: a fractional quotient
                // a/b times c becomes SimplificarResultado(a*c, b), and the exponent shifts by
                // expActual. Example quotient 2x against divisor x-1 (coef2 [-1,1]): j=0 gives -2
                // at x^1, j=1 gives 2 at x^2.
                String temp;
                int exptemp;
                if (cocienteActual.indexOf("/") != -1) { //un numero fraccionario ¿a/b?
                    List<String> elemt = Arrays.asList(cocienteActual.split("\\/"));
                    Log.d(Integer.parseInt(elemt.get(0)) + "*" + Integer.parseInt(coef2.get(j)), "QUIEN es 0?" + j);
                    temp = SimplificarResultado(Integer.parseInt(elemt.get(0)) * Integer.parseInt(coef2.get(j)), Integer.parseInt(elemt.get(1)));
                } else {
                    temp = Integer.toString(Integer.parseInt(coef2.get(j)) * Integer.parseInt(cocienteActual));
                }
                exptemp = j + expActual;
                // Zero products are left out, because "0" has no minus sign and fails both branch
                // tests. When every product is zero, as with a quotient of "0",
                // multiplicacionActual stays empty.
                if (temp.indexOf("-") == -1 && (! temp.equals("0"))) { //no hay signo negativo, excluir caso 0
                    if (exptemp == 0) {
                        multiplicacionActual += "+" + temp;
                    } else if (exptemp == 1) {
                        if (temp.indexOf("/") != -1) {
                            multiplicacionActual += "+" + temp + "x";
                        } else if (Integer.parseInt(temp) == 1) { //coeficiente 1
                            multiplicacionActual += "+x";
                        } else {
                            multiplicacionActual += "+" + temp + "x";
                        }
                    } else {
                        if (temp.indexOf("/") != -1) {
                            multiplicacionActual += "+" + temp + "x^" + exptemp;
                        } else if (Integer.parseInt(temp) == 1) { //coeficiente 1
                            multiplicacionActual += "+x^" + exptemp;
                        } else {
                            multiplicacionActual += "+" + temp + "x^" + exptemp;
                        }
                    }
                } else if(temp.indexOf("-") != -1){ //hay signo negativo
                    if (exptemp == 0) {
                        multiplicacionActual += temp;
                    } else if (exptemp == 1) {
                        if (temp.indexOf("/") != -1) { //numero fraccionario -*/
                            multiplicacionActual += temp + "x";
                        } else if (Integer.parseInt(temp) == -1) { //coeficiente -1
                            multiplicacionActual += "-x";
                        } else {
                            multiplicacionActual += temp + "x";
                        }
                    } else {
                        if (temp.indexOf("/") != -1) { //numero fraccionario -*/
                            multiplicacionActual += temp + "x^" + exptemp;
                        } else if (Integer.parseInt(temp) == -1) { //coeficiente -1
                            multiplicacionActual += "-x^" + exptemp;
                        } else {
                            multiplicacionActual += temp + "x^" + exptemp;
                        }
                    }
                }
            }

            coefTemp.clear();
            // Normalizes the product into compact descending text; an empty product parses to
            // ["0"] and renders as "0", so the subtraction then leaves the remainder unchanged.
            coefTemp = ObtenerCoeficientesOrdenadosyUnicos(multiplicacionActual); //normalizar la multiplicacion
            multiplicacionActual = ObtenerPolinomioPresentableEnString(coefTemp).replace(" ",""); //en formato presentable y sin espacios
            multipArray.add(multiplicacionActual);

            //RestaPolinomios sobrescribe coef2, se guarda el divisor
            ArrayList<String> coefDivisor = coef2;
            //restar el multiplicacionActual por el polinomio del dividendo (funcion generica de restar)
            restaActual = RestaPolinomios(restasArray.get(restasArray.size()-1), multiplicacionActual,1);
            // The previous remainder minus the product becomes the new remainder, in compact
            // signed form. coef2 was saved in coefDivisor first because RestaPolinomios overwrites
            // it, and it is put back after the remainder is parsed.
            restasArray.add(restaActual);

            gradomax = restasArray.get(restasArray.size() - 1);
            coefTemp.clear();
            // coefTemp now holds the new remainder. Compact results omit zero terms, so its size
            // follows the highest nonzero exponent, or is 1 for "+0".
            coefTemp = ObtenerCoeficientesOrdenadosyUnicos(gradomax);
            coef2 = coefDivisor;

            //Fin del bucle:
            //Caso #1: el resto tiene el grado del divisor con coeficiente 0 -> el resto es "+0"
            //Caso #2: el resto tiene menor grado que el divisor
            if ((coefTemp.size() - 1 == mayorgradoDivisor) && (coefTemp.get(coefTemp.size() - 1).equals("0"))) {
                // Case 1 matters for a constant divisor. Dividing x^2+1 by 2 leaves remainder 1
                // after the first step, which is degree 0 and not below 0. The next quotient 1/2
                // leaves "+0", whose list ["0"] stops the loop here.
                break;
            }
            // Otherwise the loop ends once the remainder's degree falls below the divisor's, which
            // also covers a zero remainder "+0" when the divisor has degree 1 or more.
            if (coefTemp.size() - 1 < mayorgradoDivisor) {
                break;
            }
        }

        // Obtener explicacion
        //#1 conseguir los factores mayores
        // El grado del primer término del cociente es su exponente, no el número de pasos
        if(expCociente.get(0).equals("0")){
            // Uses the same size-style text rule as the other leading terms but keyed on the
            // stored exponent, so coefficient "3" at exponent "2" gives "3x^2".
            factorCocienteMayor += coefCociente.get(0);
        } else if(expCociente.get(0).equals("1")){
            if (coefCociente.get(0).equals("1")){ //coeficiente 1
                factorCocienteMayor += "x";
            } else{
                factorCocienteMayor += coefCociente.get(0) + "x";
            }
        } else{
            if (coefCociente.get(0).equals("1")){ //coeficiente 1
                factorCocienteMayor += "x^" + expCociente.get(0);
            } else{
                factorCocienteMayor += coefCociente.get(0) + "x" + "^" + expCociente.get(0);
            }
        }
        //#2 pasar el cociente a string
        for (int i = 0; i < coefCociente.size(); i++) {
            // Renders every recorded quotient term in the order stored, with exponents descending;
            // a "0" term from a divisor of higher degree is kept and shows as "+0".
            String coef = coefCociente.get(i);
            int exp = Integer.parseInt(expCociente.get(i));
            if (coef.indexOf("-") == -1) { //no hay signo negativo, caso positivo
                if(exp == 0){
                    cociente += "+" + coef + " ";
                } else if(exp == 1){
                    if(coef.indexOf("/") != -1){
                        cociente += "+" + coef + "x ";
                    } else if(coef.equals("1")){ //coeficiente 1
                        cociente += "+" + "x ";
                    } else{
                        cociente += "+" + coef + "x ";
                    }
                } else{
                    if(coef.indexOf("/") != -1){
                        cociente += "+" + coef + "x^" + exp + " ";
                    } else if(coef.equals("1")){ //coeficiente 1
                        cociente += "+" + "x^" + exp + " ";
                    } else{
                        cociente += "+" + coef + "x^" + exp + " ";
                    }
                }
            } else if (coef.indexOf("-") != -1){ //hay signo negativo
                if(exp == 0){
                    cociente += coef + " ";
                } else if(exp == 1){
                    if(coef.indexOf("/") != -1){
                        cociente += coef + "x ";
                    } else if(coef.equals("-1")){ //coeficiente -1
                        cociente += "-x ";
                    } else{
                        cociente += coef + "x ";
                    }
                } else{
                    if(coef.indexOf("/") != -1){
                        cociente += coef + "x^" + exp + " ";
                    } else if(coef.equals("-1")){//coeficiente -1
                        cociente += "-x^" + exp + " ";
                    } else{
                        cociente += coef + "x^" + exp + " ";
                    }
                }
            }
        }

        //MOSTRAR LA RESOLUCION DE FORMA ESQUEMATICA VISUALMENTE
        explicacion = context.getString(R.string.paso1div)+"\n";
        explicacion += "\t"+context.getString(R.string.paso1div1)+" " + QuitarSignoMAS(polinomio1.replace(" ","")) + "\n";
        explicacion += "\t"+context.getString(R.string.paso1div2)+" " + QuitarSignoMAS(polinomio2.replace(" ","")) + "\n\n";
        explicacion += context.getString(R.string.paso2div) + " " + QuitarSignoMAS(factorDividendoMayor.replace(" ","").replace("+1x","+x").replace("-1x","-x"));
        explicacion += " " + context.getString(R.string.paso2div2) + " " + QuitarSignoMAS(factorDivisorMayor.replace(" ","").replace("+1x","+x").replace("-1x","-x")) + ", ";
        explicacion += " " + context.getString(R.string.paso2div3) + " " + QuitarSignoMAS(factorCocienteMayor.replace(" ","").replace("+1x","+x").replace("-1x","-x")) + "." + context.getString(R.string.paso2div4) + "\n\n";
        // From here the operands, the quotient and every stored product and remainder lose spaces
        // and leading plus, so their lengths below are the printed widths used for alignment.
        polinomio1= QuitarSignoMAS(polinomio1.replace(" ",""));
        polinomio2= QuitarSignoMAS(polinomio2.replace(" ",""));
        cociente = QuitarSignoMAS(cociente.replace(" ",""));
        for(int i = 0; i < multipArray.size(); i++) { //quitar espacios blancos
            multipArray.set(i, QuitarSignoMAS(multipArray.get(i).replace(" ","")));
        }
        for(int i = 0; i < restasArray.size(); i++) { //quitar espacios blancos
            restasArray.set(i, QuitarSignoMAS(restasArray.get(i).replace(" ","")));
        }

        int fin;
        // First layout line: "_" marks the subtraction, then the dividend, padded with spaces to
        // the width of the first product or first remainder when either is longer, then the
        // divisor after a vertical bar.
        String cad1 = "\t_  "+polinomio1;
        if( polinomio1.length() < multipArray.get(0).length()){ //la primera multiplicacionActual es mas grande que el primer polinomio
            //guardar el mayor de la primera multiplicacionActual y de la primera restaActual
            if(multipArray.get(0).length() < restasArray.get(1).length()){ //restaActual tiene mayor longitud
                fin = restasArray.get(1).length() - polinomio1.length();
            } else{
                fin = multipArray.get(0).length() - polinomio1.length();
            }
            //añadir espacios
            for (int i = 0; i < fin; i++) {
                cad1 += " ";
            }
        }
        cad1 += "   │ "+polinomio2 + "\n";
        explicacion += cad1;
        explicacion += "\t   " + multipArray.get(0); //-> multiplicacionActual_0
        //completar espacios hasta cerrar entre polinomio2 y cociente
        int range=cad1.indexOf("│");
        for (int i = multipArray.get(0).length()+3; i< range-1; i++) {
            explicacion += " ";
        }
        explicacion += "└";
        // The corner line spans the longer of divisor and quotient plus 2, covering the text after
        // the bar and its space.
        if(polinomio2.length() >= cociente.length()){
            for (int i = 0; i < polinomio2.length()+2 ; i++) {
                explicacion += "─";
            }
        } else{
            for (int i = 0; i < cociente.length()+2 ; i++) {
                explicacion += "─";
            }
        }
        explicacion += "\n";
        explicacion += "\t   ";
        // The underline under the first step spans the longer of dividend and first product, and
        // the quotient follows it beside the corner.
        if(polinomio1.length() >= multipArray.get(0).length()){
            for(int i=0; i<polinomio1.length() ; i++){
                explicacion += "─";
            }
        } else{
            for(int i=0; i<multipArray.get(0).length() ; i++){
                explicacion += "─";
            }
        }
        explicacion += "     "+cociente + "\n";

        // The first remainder gets the "_" mark only when another product follows it; multipArray
        // has at least one entry because the loop body runs once before it can stop.
        if(1 == multipArray.size())
            explicacion += "\t\t   ";
        else
            explicacion += "\t\t_  ";
        explicacion += restasArray.get(1) + "\n";

        // Each later step shifts right by one more tab. It shows product i, an underline as wide
        // as the longer of remainder i and product i, then remainder i+1, which exists because
        // restasArray holds one more entry than multipArray.
        for(int i=1; i<multipArray.size(); i++){
            for(int j=0;j<i;j++)
                explicacion += "\t";
            explicacion += "\t   " + multipArray.get(i) + "\n";
            for(int j=0;j<i;j++)
                explicacion += "\t";
            explicacion += "\t   ";
            if(restasArray.get(i).length() >= multipArray.get(i).length()){
                for(int k=0; k<restasArray.get(i).length() ; k++){
                    explicacion += "─";
                }
            } else{
                for(int k=0; k<multipArray.get(i).length()	 ; k++){
                    explicacion += "─";
                }
            }
            explicacion += "\n";
            for(int j=0;j<i;j++)
                explicacion += "\t";

            // Only the last remainder, the final one, lacks the "_" mark.
            if(i == multipArray.size()-1)
                explicacion += "\t\t   ";
            else
                explicacion += "\t\t_  ";

            explicacion += restasArray.get(i+1);
            explicacion += "\n";
        }

        return explicacion;
    }

    //Ruffini
    public String Ruffini(String dividendo, String divisor) {
        // Synthetic division by a divisor of the form x plus a constant. Only the constant
        // coef2[0] feeds the arithmetic, and every coefficient is parsed as an int.
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(dividendo);
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(divisor);

        //Igualar tamaño de coeficientes con ceros
        IgualarTamanoCoeficientesconCeros();

        //Obtener polinomios en formato string(y sin espacios)
        String polinomio1 = ObtenerPolinomioPresentableEnString(coef1);
        String resultado = "";

        // Step 1 shows the normalized dividend and the divisor as typed, spaces removed.
        explicacion = context.getString(R.string.paso1div)+"\n";
        explicacion += "\t"+context.getString(R.string.paso1div1)+" " + QuitarSignoMAS(polinomio1.replace(" ","")) + "\n";
        explicacion += "\t"+context.getString(R.string.paso1div2)+" " + QuitarSignoMAS(divisor.replace(" ","")) + "\n\n";

        //Ruffini (coeficiente por coeficiente, valiendo la operacion parcial para la siguiente inicial)
        List<String> valCociente = new ArrayList<String>(); //Guardar los distintos cocientes en formato numero(sin x^n)
        List<String> multipArray = new ArrayList<String>(); //Guardar multiplicaciones para mostrarlas por pantalla como resolucion
        String polinomio2 = "+x";
        int coeficiente2 = Integer.parseInt(coef2.get(0));
        if(coeficiente2 >= 0){ //no hay signo negativo, caso positivo o 0
            polinomio2 += "+" + coeficiente2 + " ";
        } else if(coeficiente2 < 0){ //hay signo negativo
            polinomio2 += coeficiente2 + " ";
        }
        // The root used in the table is the opposite of the divisor's constant term: x-2 has
        // coef2[0] = -2 and multiplicador = 2.
        int multiplicador = coeficiente2*-1;
        // The first sentence quotes the root, the leading coefficient that is brought down and
        // their product, which is the first multiplication of the table.
        explicacion += context.getString(R.string.ruffini0) + " " + multiplicador + ". ";
        explicacion += context.getString(R.string.ruffini1) + " " + coef1.get(coef1.size()-1) + ". ";
        explicacion += context.getString(R.string.ruffini2) + " " + (Integer.parseInt(coef1.get(coef1.size()-1)) * multiplicador) + ", ";
        explicacion += context.getString(R.string.ruffini3) + "\n\n";

        int temp;
        // Ruffini recurrence: bring down the leading coefficient, then for each lower coefficient
        // multiply the last value by the root and add. Example x^2-3x+2 by x-1 (coef1 [2,-3,1],
        // root 1): values 1, then -3+1 = -2, then 2+(-2) = 0.
        int resultmultiplicar = Integer.parseInt(coef1.get(coef1.size()-1));
        valCociente.add(coef1.get(coef1.size()-1));
        for (int i = coef1.size()-2; i >= 0 ; i--) {
            temp = resultmultiplicar*multiplicador; //resultmultiplicar -> cociente
            multipArray.add(Integer.toString(temp));
            resultmultiplicar = Integer.parseInt(coef1.get(i)) + temp;
            // Each value is inserted at the front, so valCociente ends in ascending order:
            // valCociente[0] is the remainder and valCociente[k] for k of 1 or more is the
            // quotient coefficient of x^(k-1). The example gives ["0","-2","1"], quotient x-2 and
            // remainder 0, while multipArray keeps the products in the order computed, ["1","-2"].
            valCociente.add(0,Integer.toString(resultmultiplicar));
        }

        //Hallar el mayor tamaño entre multiplicaciones y coeficientes (para visualizarlo por pantalla)
        String mayor = "0";
        // Cell width is the longest number text among coefficients, products and values plus 2;
        // starting from "0" keeps it at least 3. Each number is right-aligned in a cell of that
        // width.
        for(int i=0;i<coef1.size();i++){
            if(mayor.length()<coef1.get(i).length()) {
                mayor = coef1.get(i);
            }
        }
        for(int i=0;i<multipArray.size();i++){
            if(mayor.length()<multipArray.get(i).length()) {
                mayor = multipArray.get(i);
            }
        }
        for(int i=0;i<valCociente.size();i++){
            if(mayor.length()<valCociente.get(i).length()) {
                mayor = valCociente.get(i);
            }
        }
        int longitud = mayor.length()+2;

        //Mostrar la resolucion de forma esquematica
        String multiplicaString = Integer.toString(multiplicador);
        // Row 1: blank space as wide as the root text, a bar, then the coefficients from highest
        // exponent down.
        explicacion += "\t ";
        for(int i=0;i<multiplicaString.length();i++)
            explicacion += " ";
        explicacion += " \u2502";
        for (int i = coef1.size()-1; i >=0; i--) {
            for (int j = 0; j < (longitud-(coef1.get(i).length())); j++) //añadir espacios antes del numero
                explicacion += " ";
            explicacion += coef1.get(i);
        }
        explicacion += "\n";
        // Row 2 starts with the root and one empty cell, since the first product sits under the
        // second coefficient.
        explicacion += "\t "+ multiplicador+" \u2502";
        for (int i = 0; i < longitud; i++) {
            explicacion += " ";
        }
        for (int i = 0; i < multipArray.size(); i++) {
            for (int j = 0; j < (longitud-(multipArray.get(i).length())); j++) //añadir espacios antes del numero
                explicacion += " ";
            explicacion += multipArray.get(i);
        }
        explicacion += "\n\t";
        // The rule spans every cell plus the characters of the root text and the four around the
        // bar.
        for(int i=0;i<coef1.size()*longitud + (4+multiplicaString.length());i++)
            explicacion += "\u2500";
        explicacion += "\n\t ";
        for(int i=0;i<multiplicaString.length();i++)
            explicacion += " ";
        explicacion += " \u2502";
        // Row 3 prints the values from the leading quotient coefficient down to the remainder,
        // reading valCociente from its end.
        for (int i = valCociente.size(); i > 0; i--) {
            for (int j = 0; j < (longitud-(valCociente.get(i-1).length())); j++) //añadir espacios antes del numero
                explicacion += " ";
            explicacion += valCociente.get(i-1);
        }
        explicacion += "\n\n";

        // Obtener explicacion
        for(int i = valCociente.size(); i > 1; i--){
            // Index i-1 holds the coefficient of x^(i-2), and the loop stops before index 0, the
            // remainder. Zero coefficients are skipped, and 1 or -1 on x or x^n prints as bare x.
            int coeficiente = Integer.parseInt(valCociente.get(i - 1)); //coeficiente i
            if(coeficiente != 0) {
                if (coeficiente > 0) { //no hay signo negativo, caso positivo
                    if (i - 2 == 0) {
                        resultado += "+" + coeficiente + " ";
                    } else if (i - 2 == 1) {
                        if (coeficiente == 1) { //coeficiente 1
                            resultado += "+x ";
                        } else {
                            resultado += "+" + coeficiente + "x ";
                        }
                    } else {
                        if (coeficiente == 1) { //coeficiente 1
                            resultado += "+x^" + (i-2) + " ";
                        } else {
                            resultado += "+" + coeficiente + "x^" + (i-2) + " ";
                        }
                    }
                } else if(coeficiente < 0) { //hay signo negativo
                    if (i - 2 == 0) {
                        resultado += coeficiente + " ";
                    } else if (i - 2 == 1) {
                        if (coeficiente == -1) { //coeficiente -1
                            resultado += "-x ";
                        } else {
                            resultado += coeficiente + "x ";
                        }
                    } else {
                        if (coeficiente == -1) { //coeficiente -1
                            resultado += "-x^" + (i-2) + " ";
                        } else {
                            resultado += coeficiente + "x^" + (i-2) + " ";
                        }
                    }
                }
            }
        }

        explicacion += context.getString(R.string.ruffini4) + "\n";
        // The labels "Cociente" and "Resto" are fixed text, not string resources; the remainder
        // shown is valCociente[0].
        explicacion += "\tCociente: " + QuitarSignoMAS(resultado.replace(" ","")) + "\n";
        explicacion += "\tResto: " + QuitarSignoMAS(valCociente.get(0).replace(" ",""));
        return explicacion;
    }

    //Teorema del Resto
    public String TeoremaResto(String dividendo, String divisor) {
        // Evaluates the dividend at the root of a divisor of the form x plus a constant to get the
        // remainder, and shows the substitution step by step.
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(dividendo);
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(divisor);

        //Igualar tamaño de coeficientes con ceros
        IgualarTamanoCoeficientesconCeros();

        //Obtener polinomios en formato string(y sin espacios)
        String polinomio1 = ObtenerPolinomioPresentableEnString(coef1);

        String polinomio2 = "+x";
        int coeficiente2 = Integer.parseInt(coef2.get(0));
        if(coeficiente2 > 0){ //no hay signo negativo, caso positivo
            polinomio2 += "+" + coeficiente2 + " ";
        } else if(coeficiente2 < 0){ //hay signo negativo
            polinomio2 += coeficiente2 + " ";
        } else{
            polinomio2 += " ";
        }
        // The displayed root is the opposite of the divisor's constant term coef2[0], so x-2 gives
        // 2.
        int multiplicador = coeficiente2*-1;

        //Sustituir x por el opuesto del termino independiente del divisor
        String ecuResto = QuitarSignoMAS(polinomio1.replace("x","("+Integer.toString(multiplicador)+")").replace(" ",""));

        // ecuResto above replaced every x in the rendered dividend with the root in parentheses:
        // "+x^2 -3x +2 " with root 2 becomes "(2)^2-3(2)+2". The text is built in a local, so the
        // field explicacion is left unchanged.
        String explicacion="";
        explicacion+= context.getString(R.string.tresto1) + "\n";
        explicacion+="\tp(x) = " + QuitarSignoMAS(polinomio1.replace(" ","")) + "\n";
        explicacion+="\tx = "+ multiplicador +"\n\n";

        explicacion+= context.getString(R.string.tresto2) + "\n";
        int x;
        // The evaluation value is read from the divisor's characters from index 2 on, with its
        // sign flipped unless a '-' appears after the first character. For a divisor written as x,
        // one sign and an integer, "x-2" gives 2 and "x+2" gives -2.
        if(divisor.substring(1).indexOf("-") != -1)
            x=(Integer.parseInt(divisor.substring(2)));
        else
            x=(Integer.parseInt("-" + divisor.substring(2)));

        // The dividend gets an explicit '*' between a digit and x and loses its leading plus
        // before the expr parser evaluates it at x; the double result is cast to int, which
        // truncates toward zero.
        int valor= (int) CalcularValor(x, QuitarSignoMAS(AnadirAsteriscos2(dividendo)));
        //AnadirAsteriscos2(func), Ej: -7x+3x -> -7*x+3*x
        //QuitarSignoMAS(func), Ej: +7*x -> 7*x
        explicacion+="\tp("+multiplicador+") = ";
        // When the substitution is just the value in parentheses, as dividend "+x" at 2 giving
        // "(2)", only the value is printed.
        if(! ecuResto.equals("("+valor+")")) //la ecuacion no es ya el propio valor
            explicacion+=ecuResto+ " = "+ valor + "\n\n";
        else
            explicacion+=valor + "\n\n";
        explicacion+=context.getString(R.string.tresto3) +" "+ valor+". ";

        // A zero value selects the trestosi resources and any other value the trestono ones; both
        // sentences quote the divisor and the dividend without its leading plus.
        if(valor==0)
            explicacion+=context.getString(R.string.trestosi)+" "+ divisor +" "+context.getString(R.string.trestosi2)
                    +" "+QuitarSignoMAS(dividendo)+".\n";
        else
            explicacion+=context.getString(R.string.trestono)+" "+divisor +" "+context.getString(R.string.trestono2) +
                    " "+ QuitarSignoMAS(dividendo)+".\n";

        return explicacion;
    }

    //solo necesario al realizar el teorema del resto que evalua el valor
    private String AnadirAsteriscos2(String ec){
        // Copies the input in chunks, ending a chunk after each digit that directly precedes 'x'
        // and appending '*' there, so "-7x+3x^2" becomes "-7*x+3*x^2". j marks where the next
        // uncopied chunk starts, and the rest from j is appended after the loop. A bare x with no
        // digit before it is left as is.
        char[] cadena = ec.toCharArray();
        StringBuilder retorno = new StringBuilder();
        int j = 0;
        for(int i=0; i < ec.length()-1;i++) {
            if((cadena[i] == '0' || cadena[i] == '1' || cadena[i] == '2' || cadena[i] == '3'
                    || cadena[i] == '4' || cadena[i] == '5' || cadena[i] == '6' || cadena[i] == '7' || cadena[i] == '8' || cadena[i] == '9') && cadena[i+1] == 'x'){
                retorno.append(""+ec.substring(j,i+1)+"*");
                j = i+1;
            }
        }
        retorno.append(ec.substring(j));
        return retorno.toString();
    }

    //Calcular valor en la funcion dada, para un valor de x concreto
    public double CalcularValor(double x, String f) {
        // Parses f with the shared parser, sets the variable x and evaluates. If parsing throws
        // SyntaxException, the given x comes back unchanged, since x is reassigned only after a
        // successful evaluation.
        Expr expresion;
        try {
            expresion = parser.parseString(f);
            varX.setValue(x);
            x = expresion.value();
        } catch (SyntaxException e) {
        }
        return x;
    }

    public void setecuacion(String e){
        // Adds a leading plus so "+1x" and "-1x" also match at the start, shortens them to bare x,
        // then removes the leading plus: "1x^2-1x+3" becomes "x^2-x+3".
        ecuacion=QuitarSignoMAS(AnadirSignoMAS(e).replace("+1x","+x").replace("-1x","-x"));
    }

    public String getecuacion(){
        return ecuacion;
    }
}
