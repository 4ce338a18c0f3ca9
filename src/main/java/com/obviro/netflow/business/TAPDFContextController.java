package com.obviro.netflow.business;

import java.util.Set;
import java.util.TreeSet;

/**
 * Context controller that selects the display columns for PDF output.
 */
public class TAPDFContextController extends TAContextController
{
  /**
   * Construct the TAPDFContextController to handle all interactions with the
   * query context
   *
   * @param pContext The serializable query context (object model of the query
   *                 context)
   */
  public TAPDFContextController(final TAContext pContext) {
    super(pContext);
  }

  /**
   * Get a Set (TreeSet) of columns that will be displayed based on the current
   * summary type and sort criteria.
   *
   * @return Set (Set<TASortCriteria>) of columns for display
   * @see #getSortCriteria()
   * @see #getSummaryType()
   */
  @Override
  public Set<TASortCriteria> getDisplayColumnCriteria() {
    // A TreeSet keeps the columns in TASortCriteria declaration order, whatever order they are
    // added in.
    final Set<TASortCriteria> _columns = new TreeSet<TASortCriteria>();

    // For endpoint and AS summaries, the sort criterion picks a family of in, out and total
    // columns. A criterion outside those three families leaves the set empty.
    if(this.context.getSummaryType().equals(TASummaryType.AutonomousSystem)
        || this.context.getSummaryType().equals(TASummaryType.Endpoint)) {
      switch(this.context.getSortCriteria()) {
      case BitsPerSecIn:
      case BitsPerSecOut:
      case TotalBitsPerSec:
        _columns.add(TASortCriteria.BitsPerSecIn);
        _columns.add(TASortCriteria.BitsPerSecOut);
        _columns.add(TASortCriteria.TotalBitsPerSec);

        break;
      case BytesIn:
      case BytesOut:
      case TotalBytes:
        _columns.add(TASortCriteria.BytesIn);
        _columns.add(TASortCriteria.BytesOut);
        _columns.add(TASortCriteria.TotalBytes);

        break;
      case PacketsIn:
      case PacketsOut:
      case TotalPackets:
        _columns.add(TASortCriteria.PacketsIn);
        _columns.add(TASortCriteria.PacketsOut);
        _columns.add(TASortCriteria.TotalPackets);

        break;

      default:
        break;
      }
    } else if(this.context.getSummaryType().equals(TASummaryType.Application)
        || this.context.getSummaryType().equals(TASummaryType.Conversation)
        || this.context.getSummaryType().equals(TASummaryType.Protocol)) {
      _columns.add(TASortCriteria.Bytes);
      _columns.add(TASortCriteria.Packets);
      _columns.add(TASortCriteria.BitsPerSec);
    } else if(this.context.getSummaryType().equals(TASummaryType.Receiver)) {
      _columns.add(TASortCriteria.BytesIn);
      _columns.add(TASortCriteria.PacketsIn);
      _columns.add(TASortCriteria.BitsPerSecIn);
    } else if(this.context.getSummaryType().equals(TASummaryType.Sender)) {
      _columns.add(TASortCriteria.BytesOut);
      _columns.add(TASortCriteria.PacketsOut);
      _columns.add(TASortCriteria.BitsPerSecOut);
    } else {
      // Any other summary type shows just the sort column.
      _columns.add(this.context.getSortCriteria());
    }

    return (_columns);
  }

}
