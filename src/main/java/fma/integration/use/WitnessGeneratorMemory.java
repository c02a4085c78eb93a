package fma.integration.use;

// SKELETON: to be replaced
public class WitnessGeneratorMemory {
	public WitnessGeneratorMemory(String metamodelPath, String ocl) {
	}

	public void generateUseValidatorFiles(String folder, String metamodelPath, String ocl, String useFileName, String propertiesFileName) throws Exception {
		throw new UnsupportedOperationException();
	}

	public void generate() {
		throw new UnsupportedOperationException();
	}

	public USESolverMemory.USEResult getUseResult() {
		throw new UnsupportedOperationException();
	}
}
