package unnamed;

/**
 * An ad card: the loaded ad it shows.
 */
public class ContentCard extends AdRecord {
    public AdResponse adResponse;
}
