package app.source;

import async.Deferred;

public interface ItemLoader
{
   /** Load all items.
    *
    * @return deferred object
    */

   Deferred<Item> loadItems();

}
