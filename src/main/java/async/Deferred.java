package async;

/**
 * A result that becomes available later; ItemLoader.loadItems hands one back.
 */
public interface Deferred<T>
{
}
