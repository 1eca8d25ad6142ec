package com.pridaria.api.entity.messages.data.terminals;

/**
 * Extends ITerminal with a description, a salt, a chart terminal and price terminals; one price
 * terminal can be looked up by price stream id.
 */
public interface ITradingTerminal extends ITerminal
{
    /**
     * Returns description of terminal
     *
     * @return
     *      {@link java.lang.String}
     */
    String getDescription();

    /**
     * Returns salt of trading terminal.
     *
     * @return
     *      {@link java.lang.String}
     */
    String getSalt();

    /**
     * Returns price streams for trading terminal
     *
     * @return
     *      {@link ITerminal} array
     */
    ITerminal[] getPriceTerminals();

    /**
     * Return price stream by id
     *
     * @param id
     *   price stream id
     * @return
     *      price stream
     */
    ITerminal getPriceTerminalByPriceStream( String id );

    /**
     * Returns chart of trading terminal
     * @return
     *      {@link ITerminal}
     */
    ITerminal getChartTerminal();
}
