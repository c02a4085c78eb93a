/*
 * Small replacement for the Maude daemon of the maude4j library, which no package registry
 * serves: it drives Debian's maude binary (Core Maude) over pipes. The process is started once
 * and kept for the daemon's life; it ends by itself when the JVM exits and closes its input.
 */
package maude4j;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaudeDaemon {

	/** Printed by Maude, without a newline, whenever it has finished the commands of a line. */
	private static final String PROMPT = "Maude> ";

	/** The line that ends a reduction, for example "result Bool: true". */
	private static final Pattern RESULT = Pattern.compile("^result [^:\n]*: ", Pattern.MULTILINE);

	private final BufferedReader fromMaude;

	private final Writer toMaude;

	private final File logFile;

	/**
	 * os and fullMaudePath are ignored: Debian ships no Full Maude and nothing here needs it.
	 */
	public MaudeDaemon(String os, String maudePath, String fullMaudePath, String logPath, String logName) throws IOException {
		new File(logPath).mkdirs();
		logFile = new File(logPath, logName);
		// Maude writes warnings and errors to stderr: merged, they end up in the reply they belong
		// to, since Maude prints them before the prompt that follows.
		Process maude = new ProcessBuilder(maudePath, "-no-banner", "-no-advise", "-interactive")
				.redirectErrorStream(true).start();
		fromMaude = new BufferedReader(new InputStreamReader(maude.getInputStream(), StandardCharsets.UTF_8));
		toMaude = new OutputStreamWriter(maude.getOutputStream(), StandardCharsets.UTF_8);
		readReply();
	}

	/**
	 * Sends cmd, which must hold one command (a module counts as one), and reads what Maude prints
	 * up to its next prompt. For a reduction this is the result term alone, its wrapped lines
	 * joined: "result Bool: true" gives "true". Otherwise it is all Maude printed, warnings
	 * included, and "" for a module that loads without a warning.
	 */
	public String executeCmd(String cmd) throws IOException {
		String text = cmd.endsWith("\n") ? cmd : cmd + "\n";
		log(PROMPT + text);
		toMaude.write(text);
		toMaude.flush();
		String reply = readReply();
		log(reply);
		Matcher result = RESULT.matcher(reply);
		if (result.find()) {
			// Maude wraps a long term, indenting the later lines; a space where it broke the term
			// keeps the tokens apart.
			return reply.substring(result.end()).trim().replaceAll("\\s*\n\\s*", " ");
		}
		return reply;
	}

	private void log(String text) throws IOException {
		Files.writeString(logFile.toPath(), text, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/**
	 * Reads up to the next prompt, which Maude prints at the start of a line after each line on
	 * which a command ended, even when the command failed: a module spread over many lines gives
	 * one prompt. Returns the text before the prompt.
	 */
	private String readReply() throws IOException {
		StringBuilder reply = new StringBuilder();
		while (true) {
			int c = fromMaude.read();
			if (c < 0) {
				throw new IOException("Maude has ended: " + reply);
			}
			reply.append((char) c);
			int start = reply.length() - PROMPT.length();
			if (start >= 0 && reply.indexOf(PROMPT, start) == start && (start == 0 || reply.charAt(start - 1) == '\n')) {
				return reply.substring(0, start);
			}
		}
	}
}
