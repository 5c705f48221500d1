package app.protocol;

public enum ErrorType {
	LEGIT(1),
	ALIEN(2);

	private final int value;

	private ErrorType(int i) {
		this.value = i;
	}

	/**
	 * Unknown values return null instead of throwing, so callers must handle null.
	 */
	public static ErrorType findByValue(int i) {
		switch (i) {
			case 1:
				return LEGIT;
			case 2:
				return ALIEN;
			default:
				return null;
		}
	}

	public final int getValue() {
		return this.value;
	}
}
