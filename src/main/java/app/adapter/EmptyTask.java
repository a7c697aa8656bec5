/*
 * Runnable whose run method returns at once without doing anything.
 */
package app.adapter;

class EmptyTask implements Runnable
{
   @Override
   public void run()
   {
   }
}
