package javaman.javaman;

// EZWebCon loads this class early, while its splash is up.
public class TypeSpec {
}
