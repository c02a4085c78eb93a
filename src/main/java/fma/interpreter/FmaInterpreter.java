package fma.interpreter;

import es.upv.dsic.issi.moment.maudedaemon.simple.parser.ParseException;
import java.io.IOException;
import maude4j.MaudeDaemon;

// SKELETON: to be replaced
public class FmaInterpreter {
	protected MaudeDaemon maudeDaemon;

	public FmaInterpreter(MaudeDaemon maudeDaemon, String pathToCode) throws IOException, ParseException {
		this.maudeDaemon = maudeDaemon;
	}
}
