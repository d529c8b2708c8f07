package unnamed;

/**
 * Tag type that only selects HelpWebViewClient's public constructor.
 */
public class HelpClientTag {
}
