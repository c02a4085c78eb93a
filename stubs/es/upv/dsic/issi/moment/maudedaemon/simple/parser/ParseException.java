/*
 * Replacement for the parse exception of the Maude daemon library, which no package registry
 * serves: the checked exception that loading Maude code may throw.
 */
package es.upv.dsic.issi.moment.maudedaemon.simple.parser;

public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}
