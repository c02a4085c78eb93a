package fma.interpreter;

import es.upv.dsic.issi.moment.maudedaemon.simple.parser.ParseException;
import java.io.IOException;
import maude4j.MaudeDaemon;

/**
 * Base of the checks that run in Maude: holds the daemon, into which the constructor loads the
 * Maude code once.
 */
public class FmaInterpreter {

	protected MaudeDaemon maudeDaemon;

	/**
	 * Loads the file at pathToCode with Maude's load command; throws ParseException when Maude
	 * warns, which is how it reports a missing file or an error in the code.
	 */
	public FmaInterpreter(MaudeDaemon maudeDaemon, String pathToCode) throws IOException, ParseException {
		this.maudeDaemon = maudeDaemon;
		String reply = maudeDaemon.executeCmd("load " + pathToCode);
		if (reply.contains("Warning:")) {
			throw new ParseException("Maude could not load " + pathToCode + ":\n" + reply);
		}
	}
}
