package unnamed;

/**
 * Tag type that only selects ContactImporter's public constructor.
 */
public class ContactTag {
}
