package app.source;

/**
 * One item that an ItemLoader loads.
 */
public class Item
{
}
