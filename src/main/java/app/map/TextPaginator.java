/*
 * Breaks a string into lines that fit a pixel width and height, measuring with the given Paint,
 * and then draws them. layoutText must run first: it stores each line's start and end offsets in
 * two fixed arrays and returns the total height. drawLines draws nothing while that height is 0.
 * Text that does not fit shows an ellipsis at the end of its last stored line.
 */
package app.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextPaginator
{
 private Paint.FontMetricsInt fontMetrics = null;
 private Paint paint = null;
 /**
  * Caps the number of stored lines; both offset arrays have this length.
  */
 private static int maxLines    = 256;
 private int  lineCount = 0;
 private int[] lineStarts, lineEnds;
 private int textHeight=0;
 private Rect textBounds = new Rect();
 private String text = null;
 private boolean truncated = false;

 public TextPaginator(Paint usePaint)
 {
  this.lineStarts  = new int[maxLines];
  this.lineEnds    = new int[maxLines];
  fontMetrics = usePaint.getFontMetricsInt();
  this.paint  = usePaint;
 }

 public void drawLines(Canvas canvas, int x, int y)
 {
  if (textHeight == 0)return;

  Paint.FontMetricsInt fmi = fontMetrics;
  // Baselines step by ascent, then descent plus leading: ascent 12, descent 3, leading 2 and y 0
  // give baselines 12, 29 and 46.
  int  ascent    = -fmi.ascent;
  int  interline = (fmi.descent + fmi.leading);
  int  lineSize  = ascent;
  String line  = "";

  int lastLine = lineCount - 1;

  for(int l=0,height=y;l<=lastLine;l++)
  {
   height = height + lineSize;

   // the last line of a truncated text ends in an ellipsis
   if (truncated && l==lastLine)
   {
        // Swaps the last three characters for three dots, so the line keeps its length.
        if ((lineEnds[l]-lineStarts[l])>3)
        {
         line = (text.substring(lineStarts[l],lineEnds[l]-3)).concat("...");
        }
        else
        {
         line = text.substring(lineStarts[l],lineEnds[l]);
        }
   }
   else
   {
        line = text.substring(lineStarts[l],lineEnds[l]);
   }
   canvas.drawText(line,x,height,paint);
   height = height + interline;
  }
 }

 public int layoutText(String useText, int maxWidth, int maxHeight)
 {
  char c=' ';

  lineCount  = 0;
  textHeight = 0;
  text       = useText;
  truncated  = false;

  paint.getTextBounds("i", 0, 1, textBounds);
  // First guess of characters per line, as if all were as narrow as "i"; the loop below trims it.
  int stride      = maxWidth / textBounds.width();
  int scan        = 0;
  int lastSpace   = -1;
  int lastHyphen  = 0;
  int sliceStart  = 0;
  int sliceEnd    = stride;
  int lastEnd     = 0;
  int len=text.length();
  boolean trailingSpace=false;

  if (len>0)
  {
   Paint.FontMetricsInt fmi = fontMetrics;
   int  ascent    = -fmi.ascent;
   int  lineSize  = ascent + fmi.descent;

   if (sliceEnd > len)sliceEnd=len;

   for(;;)
   {
    // skip whitespace at the start of each line
    if (sliceStart<len)
    {
     c = text.charAt(sliceStart);
     if ((c=='\n')||(c=='\r')||(c=='\t')||(c==' '))
     {
      sliceStart++;
      continue;
     }
    }

    // shrink the slice until it fits maxWidth and holds no line feed
    lastEnd = sliceEnd + 1;
    // Cuts at a newline inside the slice, otherwise at the last space or a later hyphen after
    // sliceStart, otherwise drops one character; the loop ends once the slice fits, empties or
    // stops shrinking.
    while((sliceEnd < lastEnd)&&(sliceEnd>sliceStart))
    {
     scan  = text.indexOf("\n",sliceStart);
     paint.getTextBounds(text,sliceStart,sliceEnd,textBounds);
     if (((scan<sliceStart)||(scan>=sliceEnd))&&(textBounds.width()<=maxWidth))break;

     if ((scan<sliceStart)||(scan>(sliceEnd-1)))
     {
      lastSpace  = text.lastIndexOf(" ",sliceEnd-1);
      lastHyphen = text.lastIndexOf("-",sliceEnd-2);
      if ((lastSpace>sliceStart)&&((lastHyphen<sliceStart)||(lastSpace>lastHyphen)))
      {
       scan = lastSpace;
      }
      else
      if ((lastHyphen>sliceStart))
      {
       scan = lastHyphen;
      }
     }
     lastEnd = sliceEnd;
     if ((scan>=sliceStart)&&(scan<=(sliceEnd-1)))
     {
      // scan holds the break character offset
      c = text.charAt(sliceEnd-1);
      if ((c=='\n')||(c==' '))
      {
       sliceEnd = scan;
      }
      else
      {
       sliceEnd = scan + 1;
      }
     }
     else
     {
      sliceEnd   = sliceEnd-1;
     }
    }

    if (sliceStart>=sliceEnd)break;

    trailingSpace=false;
    // A space or newline ending a line before the text end is left out of the stored end offset.
    if (sliceEnd < len)
    {
     c = text.charAt(sliceEnd-1);
     if ((c=='\n')||(c==' '))
     {
      trailingSpace=true;
     }
    }

    // The first line adds ascent plus descent, and later lines add leading as well: with ascent
    // 12, descent 3 and leading 2 the heights run 15, 32, 49, so a maxHeight of 40 holds two lines
    // and marks the text truncated.
    if (((textHeight+lineSize)<=maxHeight)&&(lineCount<maxLines))
    {
     lineStarts[lineCount]=sliceStart;
     lineEnds[lineCount]  =sliceEnd-(trailingSpace?1:0);
     lineCount++;

     if (lineCount <= maxLines)
     {
      if (textHeight>0)
      {
       textHeight = textHeight + fontMetrics.leading;
      };
      textHeight = textHeight + lineSize;
      if (sliceEnd >= len)break;
      sliceStart  = sliceEnd;
      sliceEnd    = len;
      continue;
     };
    };
    truncated = true;
    break;
   };
  };

  return(textHeight);
 }

};
