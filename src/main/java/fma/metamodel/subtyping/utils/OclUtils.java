package fma.metamodel.subtyping.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OclUtils {
	
	/**
	 * Simply split a string of OCL constraint into individual ones.
	 */
	public static List<String> splitOclConstraints(String ocl) {
		
		List<String> result = new ArrayList<>();
		
		// Each match runs from one "context" keyword (a whole word, not part of a name) to the next
		// or to the end, then the rest is rescanned; text before the first "context" is dropped.
		Pattern p = Pattern.compile("(?s)(\\bcontext .*?)((\\bcontext\\b|$).*)");
		Matcher m = p.matcher(ocl);
		while(m.find()) {
			result.add(m.group(1).trim());
			m = p.matcher(m.group(2));
		}
		
		return result;
	}
	
	
	/**
	 * Negates an OCL invariant: the result holds when some instance of the
	 * contextual type violates the original invariant body, whose "self" is
	 * replaced by the iterator variable ranging over those instances.
	 */
	public static String negateOclConstraint(String ocl) {
		
		// The name ends at the first colon after "inv"; input that does not match is returned unchanged.
		Pattern p = Pattern.compile("(?s)context (.*?)inv([^:]*):(.*)$");
		Matcher m = p.matcher(ocl);
		
		if(m.find()) {
			String contextualType = m.group(1).trim();
			String constraintName = m.group(2).trim();
			String bodyExpr = m.group(3).trim().replaceAll("\\bself\\b", "inst");
			ocl = "context " + contextualType + " inv " + constraintName + ": " + contextualType + ".allInstances()->exists( inst | not(" + bodyExpr + ") )";
		}
		
		return ocl;		
	}

}
