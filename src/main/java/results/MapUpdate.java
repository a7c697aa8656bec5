/*
 * Declares no fields or methods, so its instances carry no data.
 */
package results;

public class MapUpdate
{
}
