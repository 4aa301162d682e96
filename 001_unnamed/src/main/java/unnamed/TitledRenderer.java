package unnamed;

/**
 * A diagram node that can be headed by a title, such as "BUS".
 */
public interface TitledRenderer
{
	void setTitle(String title);
}
