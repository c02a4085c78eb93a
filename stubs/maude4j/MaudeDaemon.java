package maude4j;

// SKELETON: to be replaced
public class MaudeDaemon {
	public MaudeDaemon(String os, String maudePath, String fullMaudePath, String logPath, String logName) {
	}

	public String executeCmd(String cmd) {
		throw new UnsupportedOperationException();
	}
}
