package imagepicker;

public final class R {
    private R() {
    }
}
