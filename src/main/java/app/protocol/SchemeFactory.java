package app.protocol;

public interface SchemeFactory {
	Scheme getScheme();
}
