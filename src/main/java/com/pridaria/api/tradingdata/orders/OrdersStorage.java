package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

//---------------------------------------------------------------------------------------
/**
 * Internal storage for provided by server orders. Work with this storage should be implemented through orders providers
 */
public class OrdersStorage {
    //
    //variables
    //
    /** Key - order id value  - order */
    protected string_map storage = new string_map(); //order_id - order

    //
    //static family methods
    //
    /**
     * Filter Create
     * @param tradeId
     * @return TradeIdFilter
     */
    protected Filter TradeIdFilter_create(String tradeId) {
        // Filters are inner (non-static) classes, so they can only be created through a storage
        // instance. That is why these factories are instance methods.
        TradeIdFilter _this = new TradeIdFilter();
        _this.tradeId = tradeId;
        return _this;
    }

    /**
     * Filter Create
     * @param id
     * @return
     */
    protected Filter PrimaryIdFilter_create(String id) {
        // A null id builds a filter that matches no order, because PrimaryIdFilter rejects a null
        // id before comparing.
        PrimaryIdFilter _this = new PrimaryIdFilter();
        _this.id = id;
        return _this;
    }

    //
    //methods
    //
    /**
     * Get array of all orders stored in storage
     * @return Order[]
     */
    public Order[] getAllOrders() {
        // AllOrdersFilter accepts every order, so the result holds everything in the map. An empty
        // storage gives an empty array, never null.
        return getOrders(new AllOrdersFilter());
    }

    /**
     * Get orders array only for trade
     * @param tradeId
     * @return array of orders for trade
     */
    public Order[] getOrdersForTrade(String tradeId) {
        return getOrders(TradeIdFilter_create(tradeId));
    }

    /**
     * Get orders array only for parent order
     * @param id
     * @return
     */
    public Order[] getOrdersForPrimaryOrderId(String id){
        return getOrders(PrimaryIdFilter_create(id));
    }

    /**
     * Get order by id from storage
     * @param id
     * @return
     */
    public Order getOrderById(String id) {
        // Returns null for an unknown id instead of throwing; OrdersValidator tests for that null.
        if (!storage.contains(id))
            return null;
        return (Order)(storage.get(id));
    }

    /**
     * Add order to internal storage
     * @param order
     */
    public void addOrder(Order order){
        // Keyed by the order's own id, so adding an order whose id is already stored replaces the
        // earlier entry instead of adding a second one.
        storage.set(order.getOrderId(), order);
    }

    /**
     * Remove order from internal storage
     * @param id
     */
    public void removeOrder(String id) {
        // Removing an id that is not stored does nothing.
        if (storage.contains(id))
            storage.remove(id);
    }

    /**
     * Clear storage
     */
    public void clear(){
       storage.clear();
    }

    //
    //inherited methods
    //

    /**
     * Get orders from storage using filter
     * @param filter
     * @return
     */
    protected Order[] getOrders(Filter filter){
        // Keys come from the map itself, so every lookup below finds its order and the filter
        // never sees null. The result follows the key order that string_map returns.
        String []arr_keys = storage.keys();
        int arr_size = arr_keys.length;
        list arrList = new list();
        for(int k= 0; k <= arr_size - 1; k++){
            Order order = getOrderById(arr_keys[k]);
            if (filter.isAppropriate(order))
                arrList.add(order);
        }

        // Matches are gathered first because their count is unknown until the scan ends; the array
        // is then sized exactly, e.g. 3 matches out of 10 stored orders give a length-3 array.
        Order []list = new Order[arrList.length()];
        for (int i = 0; i <= arrList.length() - 1; i++)
            list [i] = (Order) arrList.get(i);
        return list;
    }


    //
    //inner classes
    //

    /**
     * Class orders list
     */
    protected class OrdersList extends list {
        public OrdersList(){
            super();
        }
        public void add (Order order){
            super.add(order);
        }

        /**
         * Return object array of orders objects
         * @return Order[]
         */
        @Override
        public Order[] toArray() {
            // Copies into a typed array so callers get Order[] instead of casting each element.
            Order []mtp = new Order [super.length()];
            for(int i = 0; i <= super.length() - 1; i++)
                mtp [i] = (Order)super.get(i);
            return mtp;
        }
    }

    /**
     * Class define filter parameters
     */
    protected class Filter {
        /**
         * Check order
         * @param order
         * @return false
         */
        public boolean isAppropriate(Order order){
            // The base filter matches nothing; subclasses override this to select orders.
            return false;
        }
    }

    /**
     * Define filter for working with primary orders
     */
    protected class PrimaryIdFilter extends Filter {

        //
        //variables
        //
        /** id */
        protected String id;


        //
        //constructor
        //
        /**
         * Create an instance
         */
        protected PrimaryIdFilter() {
            super();
        }

        //
        //methods
        //
        /**
         * Returns true if order primary id equals id property
         * @param order
         */
        @Override
        public boolean isAppropriate(Order order) {
            // An order with a null primary id never matches, since equals on a non-null id returns
            // false for null.
            return (id != null) && (id.equals(order.getPrimaryId()));
        }
    }

    /**
     * Defines filter for trade id
     */
    protected class TradeIdFilter extends Filter {

        //
        //variables
        //
        /** Trade Id */
        protected String tradeId;

        //
        //constructor
        //
        /**
         * Create an instance
         */
        protected TradeIdFilter() {
            super();
        }

        //
        //methods
        //
        /**
         * Returns true if order trade id equalls tradeId property
         * @param order
         */
        @Override
        public boolean isAppropriate(Order order) {
            // Same rule as PrimaryIdFilter: a null tradeId matches no order, even one whose own
            // trade id is null.
            return (tradeId != null) && (tradeId.equals(order.getTradeId()));
        }
    }

    /**
     * Implement filter for working with all orders
     */
    protected class AllOrdersFilter extends Filter {

        //
        //constructor
        //
        /**
         * Create an instance
         */
        protected AllOrdersFilter() {
            super();
        }

        //
        //methods
        //
        /**
         * Always returns true as it's the stub filter for all orders
         * @param order
         */
        @Override
        public boolean isAppropriate(Order order) {
            return true;
        }
    }
}
