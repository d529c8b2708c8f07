package unnamed;

/**
 * What MyImageView does when it is clicked; the rotate and scale handlers call it once the
 * animation back has ended.
 */
public interface ClickIntent {
	void onClick();
}
