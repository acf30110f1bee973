package javaman.tablet;

// EZWebCon loads this class early, while its splash is up.
public class ServerSelectDialog {
}
