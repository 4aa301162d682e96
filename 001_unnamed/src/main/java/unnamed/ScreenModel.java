package unnamed;

/**
 * The session model a component screen belongs to, handed to it as the page model.
 */
public interface ScreenModel extends Model2
{
}
