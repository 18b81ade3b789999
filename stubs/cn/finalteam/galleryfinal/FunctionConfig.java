package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's FunctionConfig (not served): the code sets no options.
 */
public class FunctionConfig {

    public static class Builder {
        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
