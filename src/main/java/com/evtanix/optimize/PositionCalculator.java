/*
 * Computes portfolio totals from one page of quote rows, the account's holdings and today's
 * trades. calculateHoldings walks the rows in order and skips codes rejected by the static
 * exclusion lists. For each remaining code it takes the matching enabled holdings from
 * filterByCode, adds their cost, refreshes their display strings through updateHoldingItem and
 * adds today's profit from calcTodayProfit. Prices arrive as text that may carry an RMB, HK, US or
 * $ marker: stripCurrency removes the marker, getPriceType and getRateByPrice pick a rate from the
 * static table, and parseNumber and parseShares turn text into numbers, giving 0 when the text is
 * rejected. The exclusion lists and the rate table are static, so applyConfig changes them for
 * every caller.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no instance state: every table and helper is static, so all instances behave the same.
 */
public class PositionCalculator implements HoldingCalculator {
    public static double hkRate = 0.7895;      // 港币兑人民币汇率
    public static double hkRateY = hkRate;
    public static double usRate = 6.1903;      // 美元兑人民币汇率
    public static double usRateY = usRate;
    public static String defaultUnit = "";
    public static String hkUnit = "HK$";

    // 数字格式化 (保留3位小数)
    private static DecimalFormat priceFormat = new DecimalFormat("#0.000");

    // 汇率表 (静态初始化)
    private static Map<String, PriceRate> rateTable = new HashMap<>();
    // 不计算的排除项
    private static List<String> excludedCodes = new ArrayList<>();
    /**
     * isTrackedStock skips any code that starts with one of these prefixes.
     */
    private static List<String> excludedPrefixes = new ArrayList<>();
    /**
     * Only isNotExcludedMarket reads this list; calculateHoldings never filters by market through
     * it.
     */
    private static List<String> excludedMarkets = new ArrayList<>();

    static {
        // 初始化无需计算的excludedCode
        excludedCodes.add("888880");
        excludedCodes.add("131990");

        // 初始化无需计算的代码前缀
        excludedPrefixes.add("519");

        // 初始化无需计算的excludedMarkets
        excludedMarkets.add("18");
        excludedMarkets.add("34");

        // 初始化汇率表
        rateTable.put("RMB", new PriceRate(1.0, 1.0, defaultUnit));
        // The table keeps the rate values read here at class initialization, so later writes to
        // the public rate fields do not reach getRateByType.
        rateTable.put("HK", new PriceRate(hkRate, hkRateY, hkUnit));
        rateTable.put("US", new PriceRate(usRate, usRateY, "$"));
    }


    /**
     * Expects codes, prices1 and prices2 to be parallel arrays of exactly count rows. prices1
     * gives the price passed to updateHoldingItem and prices2 the base price for today's profit.
     * The CalcResult carries the summed day change, today's profit and, in real-time mode only,
     * the total cost.
     */
    @Override
    public CalcResult calculateHoldings(String[] codes, String[] prices1,
                                        String[] prices2, ArrayList<HoldingItem> holdings,
                                        Vector<StockRecord> trades, int count,
                                        boolean isRealTime) {
        logMessage("calculateChiCangData start");

        CalcResult result;

        // ---------- 基本校验 ----------
        if (codes == null || prices1 == null || prices2 == null || holdings == null || count <= 0) {
            logMessage("calculateChiCangData false, zongshizhicha,jryk");
            // Missing input or a count of zero is not treated as an error: all totals are zero and
            // the flag is true.
            result = new CalcResult(0, 0, 0, true);
            return result;
        }

        int len1 = codes.length;
        int len2 = prices1.length;
        int len3 = prices2.length;
        logMessage("length_code:" + len1 + "length_zuixin:" + len2 + "length_zuoshou:" + len3 + "totalrow:" + count);

        if (count <= 0 || len1 != count || len2 != count || len3 != count) {
            logMessage("calculateChiCangData:数据不合法");
            // A row-count mismatch returns zeros with the flag false, so callers can tell bad data
            // apart from an empty page.
            result = new CalcResult(0, 0, 0, false);
            return result;
        }

        // ---------- 主循环 ----------
        double totalYieldDiff = 0;
        double totalPriceDiff = 0;
        double totalCost = 0;
        for (int i = 0; i < count; i++) {
            logMessage("calculateChiCangData:jryk: ===============index:" + i + "=============");
            String code = codes[i];
            // Empty codes and codes rejected by the exact-code or prefix exclusions add nothing.
            if (TextUtils.isEmpty(code) || !isTrackedStock(code)) {
                continue;
            }

            //如果当日持仓有
            ArrayList<HoldingItem> items = filterByCode(code,holdings);
            // With no enabled holding for this code, the row is only considered when today's
            // trades mention the code.
            if(items.isEmpty()){
                //持仓中没有该股票时，按当日成交计算
                if(!hasTodayTrade(code,trades)){
                    continue;
                }

                //计算当日盈亏
                String curPrice = prices2[i];
                double priceDouble = parseNumber(curPrice);
                double zs = 1;
                double zsZS = zs;
                // String.valueOf of a double never contains an HK or US marker, so the RMB entry
                // is picked here and both rates stay 1.0.
                PriceRate priceRate = getRateByPrice(String.valueOf(priceDouble));
                if(priceRate != null){
                    zs = priceRate.rate;
                    zsZS = priceRate.rateY;
                }
                // A zero or unparsable base price leaves nothing to compute for this row.
                if(priceDouble == 0){
                    continue;
                }
                double hkDRYK = calcProfitNotHeld(code,trades,String.valueOf(priceDouble),zs,zsZS);
                totalYieldDiff +=hkDRYK;
                logMessage("calculateChiCangData:jryk:" + totalYieldDiff);
                continue;
            }

            // One code can match several enabled holdings and each is handled on its own, except
            // that a zero latest price ends the loop for all the remaining ones.
            for (HoldingItem stockListModel : items) {
                String costPrice = stockListModel.costPrice;
                int marketType = stockListModel.marketType;
                if (costPrice == null) {
                    logMessage("stockListModel.chengben is null or nil");
                    continue;
                }

                double zs = 1;
                double zsZS = 1;
                String mPriceUnit = defaultUnit;
                // The rate follows the marker in the cost text. For example "HK$12.300" selects
                // the HK entry and plain "12.300" selects RMB. If the table has no entry, both
                // rates stay at 1.
                PriceRate priceRate = getRateByPrice(costPrice);
                if (priceRate != null) {
                    zs = priceRate.rate;
                    zsZS = priceRate.rateY;
                    mPriceUnit = priceRate.unit;
                }

                String unit = getPriceType(costPrice);

                // 2. 计算成本（仅实时模式）
                double rtFlag = isRealTime ? calcCost(stockListModel, zs) : 0;
                // A negative cost, which only arises from negative price or count text, is left
                // out of the total.
                if (rtFlag >= 0) {
                    if (isRealTime) {
                        totalCost += rtFlag;
                    }
                }

                // 3. 仅处理人民币(RMB)类型
                if (!"RMB".equals(unit) || marketType != 1) {
                    continue;
                }

                logMessage("calculateChiCangData:jryk  stockcode:" + stockListModel.stockCode);

                // 4. 获取最新价格
                String tempZuixinjia = prices1[i];
                String tempZuoshoujia = prices2[i];

                logMessage("calculateChiCangData1 tempzuixinjia:" + tempZuixinjia + " tempzuoshoujia:" + tempZuoshoujia);

                double zuixinjia = parseNumber(tempZuixinjia);
                double zuoshoujia = parseNumber(tempZuoshoujia);

                logMessage("calculateChiCangData1 zuixinjia:" + zuixinjia + " zuoshoujia:" + zuoshoujia);

                // When the row has no usable base price, the holding's own cost price is used as
                // the base for today's profit.
                if (zuoshoujia == 0) {
                    zuoshoujia = parseNumber(stripCurrency(stockListModel.costPrice));
                }

                // This is a break, not a continue: a zero latest price stops processing every
                // remaining holding for this code.
                if (zuixinjia == 0) {
                    break;
                }

                logMessage("calculateChiCangData2 zuixinjia:" + zuixinjia + " zuoshoujia:" + zuoshoujia);

                logMessage("calculateChiCangData mRate:" + zs + "mRateY:" + zsZS + "mPriceUnit:" + mPriceUnit);

                // 6. 更新持仓模型
                boolean isUpdateSuccess = updateHoldingItem(stockListModel,
                        String.valueOf(zuixinjia), zs, mPriceUnit);

                logMessage("calculateChiCangData:isUpdateSuccess:" + isUpdateSuccess);

                // 7. 计算盈亏
                if (isUpdateSuccess) {
                    // The day change uses the holding's marketPrice and closePrice, e.g. 11.000 −
                    // 10.500 adds 0.500 × zs. subtractPrices gives 0 if either value is 0 or
                    // unparsable.
                    String jsPrice = stripCurrency(stockListModel.marketPrice);
                    String jsClosePrice = stripCurrency(stockListModel.closePrice);
                    double dayDelta = subtractPrices(jsPrice, jsClosePrice);
                    if (dayDelta != 0) {
                        totalPriceDiff += dayDelta * zs;
                    }

                    // 8. 计算今日盈亏
                    double jrykFloat = calcTodayProfit(stockListModel, trades,
                            String.valueOf(zuoshoujia), zs, zsZS);

                    // The profit rate is taken against the holding's costValue text, not against
                    // the cost summed through calcCost.
                    stockListModel.setTodayProfit(formatPrice(jrykFloat));
                    stockListModel.setTodayProfitRate(formatPercent(stockListModel.costValue, jrykFloat));
                    // 累加总盈亏
                    totalYieldDiff += jrykFloat;
                    logMessage("calculateChiCangData:jryk:" + totalYieldDiff + " zongshizhicha:" + totalPriceDiff);
                }
            }
        }

        logMessage("calculateChiCangData:end:jryk:" + totalYieldDiff + "zongchengben:" + totalPriceDiff);

        // 返回结果
        result = new CalcResult(totalPriceDiff, totalYieldDiff, totalCost,true);
        return result;
    }

    /**
     * 应用外部配置（key=value，以分号分隔），更新排除列表
     */
    public static void applyConfig(String config) {
        // Expects exactly three pairs, e.g. "stockCodes=A|B;stockMarkets=C;preStockCodes=D". Any
        // other count leaves all lists untouched.
        String[] items = TextUtil.split(config, ";");
        if (items == null || items.length != 3) {
            return;
        }
        String[] map;
        for (String item : items) {
            map = TextUtil.split(item, "=");
            // A malformed pair stops processing, but lists already filled by earlier pairs keep
            // their new contents.
            if (map == null || map.length != 2) {
                return;
            }
            // Both parts of a pair are compared with the three names, and a match always reads the
            // value part, map[1].
            for (String key : map) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if ("stockCodes".equals(key)) {
                    fillList(map[1], excludedCodes);
                } else if ("stockMarkets".equals(key)) {
                    fillList(map[1], excludedMarkets);
                } else if ("preStockCodes".equals(key)) {
                    fillList(map[1], excludedPrefixes);
                }
            }
        }
    }

    /**
     * 按 | 分割字符串并替换目标列表的内容
     */
    private static void fillList(String items, List<String> result) {
        // Clears the list first, so its contents are replaced rather than appended to; if
        // splitting yields null, the list ends up empty.
        result.clear();
        String[] array = TextUtil.split(items, "|");
        if (array != null) {
            result.addAll(Arrays.asList(array));
        }
    }

    /**
     * Computes value × 100 / cost with three decimals plus a percent sign, e.g. value 25 on cost
     * "1000" gives "2.500%". A zero or unparsable cost returns "0.00%" and avoids dividing by
     * zero.
     */
    public String formatPercent(String costValue, double valueFloat) {
        double totalCost = parseNumber(costValue);
        if (totalCost != 0) {
            double rat = (valueFloat * 100.0) / totalCost;
            return formatPrice(rat) + "%";
        }
        return "0.00%";
    }

    //用于更新每一个stockListModel的item信息
    private static boolean updateHoldingItem(HoldingItem stockListModel, String jrzxj,
                                             double zs, String mPriceUnit) {
        // Rescales the holding's value and yield rate in proportion to the new price and writes
        // them back as display strings. It returns false only when the new price is zero or the
        // cost text is null, and by then the latest and cost prices have already been written.
        logMessage("***用于更新每一个stockListModel的item信息 start");
        String sPrice = stripCurrency(stockListModel.storedPrice);
        String sCloseprice = stripCurrency(stockListModel.closePrice);
        String sZhibi = stripCurrency(stockListModel.storedValue);
        String sYingKuiB = stockListModel.storedYieldRate;
        String price = stripCurrency(jrzxj);
        String cb = stripCurrency(stockListModel.costPrice);
        // There is nothing to update when no stored price exists or the price has not changed.
        // This still counts as success, so the caller goes on to compute profit.
        if (sPrice == null || sPrice.equals(price)) {
            return true;
        }
        double data = parseNumber(price);
        double k = parseNumber(cb);
        // Both prices are rewritten as the unit prefix plus three decimals, e.g. 11 becomes the
        // unit followed by "11.000".
        stockListModel.setLatestPrice(mPriceUnit + formatPrice(data));
        stockListModel.setCostPrice(mPriceUnit + formatPrice(k));
        if (data == 0 || cb == null) {
            return false;
        }
        // New ratio value = close × new price / stored price, e.g. close 10, new 11, stored 10.5
        // gives 10.476.
        double k6 = calcRatio(sCloseprice, price, sPrice);
        String bi = formatPrice(k6);
        stockListModel.setRatioValue(mPriceUnit + bi);
        // Adjusted value = stored value + ratio − close, e.g. 500 + 10.476 − 10 = 500.476. It uses
        // the already formatted ratio text, so the three-decimal rounding carries into it.
        double k7 = calcAdjustedPrice(sZhibi, bi, sCloseprice);
        String s5 = formatPrice(k7);
        stockListModel.setAdjustedValue(mPriceUnit + s5);
        // The yield rate scales with the value, e.g. 500.476 / (500 / 5) = 5.00476, shown as
        // "5.005%".
        double calculat = calcYieldRatio(s5, sZhibi, sYingKuiB);
        String s6 = formatPrice(calculat);
        stockListModel.setYieldRate(s6 + "%");
        logMessage("***用于更新每一个stockListModel的item信息 end");
        return true;
    }
    // 计算每一个stockListModel的item的今日盈亏
    private static double calcTodayProfit(HoldingItem stockListModel, Vector<StockRecord> tradeRecords,
                                          String zuoshou, double hkDR, double hkDRY) {
        // Computes today's profit for one holding from the base price, the current share count and
        // today's trades for its code. hkDR is applied to trade and current prices and hkDRY to
        // the base price. It also writes the day's value to todayValue, but only when the holding
        // has a sellPrice text; without one it returns 0 and writes nothing.
        logMessage("***计算每一个stockListModel的item的今日盈亏 start");

        double zs = parseNumber(stripCurrency(zuoshou));
        // A null or zero base price, or a null holding, yields 0 before any trade is read.
        if (zuoshou == null || (zs == 0) || stockListModel == null) {
            return 0;
        }

        String code = stockListModel.stockCode;

        if (TextUtils.isEmpty(code)) {
            return 0;
        }

        double hkDRYK = 0;
        double yesterdayValue = 0;
        int buyNum = 0;
        int sellNum = 0;
        //卖出的今日买入部分所得资金总额
        double sellTotalCapital = 0;
        //买入并被卖出部分所用资金总额
        double buyTotalCapital = 0;

        List<StockRecord> mSellListTemp = new ArrayList<>();
        List<StockRecord> mBuyListTemp = new ArrayList<>();

        // Splits today's trades for this code into ordered buy and sell lists and sums their share
        // counts. The list order decides which sells are matched against yesterday's shares.
        if (tradeRecords != null) {
            for (StockRecord record : tradeRecords) {
                if (code.equals(record.stockCode)) {
                    int count = parseShares(record.count);
                    if (record.isBuy) {
                        buyNum = buyNum + count;
                        mBuyListTemp.add(record);
                    } else {
                        sellNum = sellNum + count;
                        mSellListTemp.add(record);
                    }
                }
            }
        }
        //计算昨天的数据
        logMessage("***昨天收盘时的持仓");
        // Shares held at yesterday's close are rebuilt as current + sold − bought, e.g. 300 held
        // now, 200 bought and 100 sold gives 200.
        int yesterdayNum = sellNum + parseShares(stockListModel.holdCount) - buyNum;
        yesterdayValue = yesterdayNum * zs * hkDRY;

        // The holding's sellPrice (sj) is the price today's remaining positions are valued at in
        // both branches.
        String shoujia = stripCurrency(stockListModel.sellPrice);
        if (shoujia != null) {
            double sj = parseNumber(shoujia);
            logMessage("***卖出的总量小于昨天的持仓数据sellNum:" + sellNum + "yesterdayNum:" + yesterdayNum);
            // Selling more shares than were held yesterday means some of today's buys were sold
            // again, so sells and buys are matched in order.
            if (sellNum > yesterdayNum) {
                logMessage("***卖出的总量大于昨天的持仓数据hkDRYK:" + hkDRYK);
                //第n笔卖出中属于昨天持仓的数量
                int yesterdayNumInN = 0;
                //第n笔卖出中属于今日买入的数量
                int todaySellBuyNumInN = 0;
                //卖出的今日买入部分的总数量
                int sellBuyNum = 0;
                int sellSize = mSellListTemp.size();
                int num = 0;
                logMessage("***查找卖出的第n笔正好将昨天的持仓卖完");

                //累减每笔卖出数量，直到昨天的持仓卖完；找不到时从第0笔开始
                int ind_1 = 0;
                // Finds the sell that uses up yesterday's shares. With 100 held and sells of 80
                // and 60, the second sell leaves −40, so ind_1 = 1: 40 of its shares came from
                // today's buys and 20 from yesterday's. If no sell reaches zero, the scan falls
                // back to index 0 with no shares split.
                while (true) {
                    if (ind_1 >= sellSize) {
                        ind_1 = 0;
                        break;
                    }
                    num = parseShares(mSellListTemp.get(ind_1).count);
                    yesterdayNum -= num;
                    if (yesterdayNum <= 0) {
                        todaySellBuyNumInN = Math.abs(yesterdayNum);
                        yesterdayNumInN = num - todaySellBuyNumInN;
                        break;
                    }
                    ind_1++;
                }
                logMessage("***今日卖出当日买入部分的卖出时所得资金总额todaySellBuyNumInN:" + todaySellBuyNumInN + "yesterdayNumInN:" + yesterdayNumInN + "n:" + ind_1);

                //第n笔起卖出的今日买入部分
                for (int k = ind_1; k < sellSize; k++) {
                    StockRecord mSellTemp = mSellListTemp.get(k);
                    num = parseShares(mSellTemp.count);
                    String price = stripCurrency(mSellTemp.price);
                    if (price != null) {
                        double sellPrice = parseNumber(price);
                        if (k == ind_1) {
                            num = todaySellBuyNumInN;
                        }
                        sellTotalCapital = num * sellPrice * hkDR + sellTotalCapital;
                        sellBuyNum += num;
                    }
                }

                logMessage("***卖出昨天持仓部分的今日盈亏num:" + num + "sellBuyTotalCapital:" + sellTotalCapital + "hkDRYK:" + hkDRYK);

                //卖出的昨天持仓部分的盈亏
                for (int k = 0; k <= ind_1; k++) {
                    if (k <= sellSize - 1) {
                        StockRecord record = mSellListTemp.get(k);
                        int count = parseShares(record.count);
                        String price = stripCurrency(record.price);
                        if (price != null) {
                            hkDRYK = (k == ind_1 ? yesterdayNumInN : count) * (parseNumber(price) * hkDR - zs * hkDRY) + hkDRYK;
                        }
                    }
                }

                int buySize = mBuyListTemp.size();
                logMessage("***查找买入的第m笔正好被卖出一部份");

                //累减每笔买入数量，直到卖出的今日买入部分被抵完；找不到时从第0笔开始
                int ind_2 = 0;
                int todaySellBuyNumInM;
                // Matches the sold today-bought shares against buys in order. With 40 such shares
                // and buys of 30 and 50, the second buy leaves −40, so ind_2 = 1 and 10 of its
                // shares were sold. If the buys run out first, ind_2 and the split count both fall
                // back to 0.
                while (true) {
                    if (ind_2 >= buySize) {
                        ind_2 = 0;
                        todaySellBuyNumInM = 0;
                        break;
                    }
                    int count = parseShares(mBuyListTemp.get(ind_2).count);
                    sellBuyNum -= count;
                    if (sellBuyNum <= 0) {
                        todaySellBuyNumInM = count - Math.abs(sellBuyNum);
                        break;
                    }
                    ind_2++;
                }

                logMessage("***今日买入并被卖出部分的买入时所用资金总额hkDRYK:" + hkDRYK + "m:" + ind_2 + "buySize:" + buySize + "todaySellBuyNumInM:" + todaySellBuyNumInM);

                //今日买入并被卖出的部分
                for (int k = 0; k <= ind_2; k++) {
                    if (k <= buySize - 1) {
                        StockRecord record = mBuyListTemp.get(k);
                        int count = parseShares(record.count);
                        String price = stripCurrency(record.price);
                        if (price != null) {
                            double aDouble = parseNumber(price);
                            if (k == ind_2) {
                                count = todaySellBuyNumInM;
                            }
                            buyTotalCapital += count * aDouble * hkDR;
                            yesterdayValue += aDouble * count * hkDR;
                        }
                    }
                }

                logMessage("***今日买入未卖出部分的今日盈亏" + sellTotalCapital + ":" + buyTotalCapital);

                //今日买入未卖出的部分
                for (int k = ind_2; k < buySize; k++) {
                    StockRecord record = mBuyListTemp.get(k);
                    int count = parseShares(record.count);
                    String price = stripCurrency(record.price);
                    if (price != null) {
                        double aDouble = parseNumber(price);
                        if (k == ind_2) {
                            count = count - todaySellBuyNumInM;
                        }
                        hkDRYK += count * (sj - aDouble) * hkDR;
                        yesterdayValue += aDouble * count;
                    }
                }

                // Adds the round-trip result of shares bought and sold today: proceeds minus cost.
                hkDRYK = hkDRYK + (sellTotalCapital - buyTotalCapital);
            } else {
                logMessage("***昨天持有今天仍然持有的部分");
                logMessage("hkDRYK:" + hkDRYK + "yesterdayNum:" + yesterdayNum + "sellNum:" + sellNum + "xj:" + sj + "zs:" + "mRateY:" + hkDRY);
                logMessage("***今天卖出的昨天持有的部分");

                // Here all sells fit within yesterday's shares. The unsold remainder is valued at
                // sj and each sell at its own price, both against the base price, e.g. 200 held
                // yesterday and 100 sold gives 100 × (sj × hkDR − base × hkDRY).
                hkDRYK = (yesterdayNum - sellNum) * (sj * hkDR - zs * hkDRY) + hkDRYK;
                for (StockRecord sellT : mSellListTemp) {
                    int count = parseShares(sellT.count);
                    String priceY = stripCurrency(sellT.price);
                    if (priceY != null) {
                        hkDRYK = hkDRYK + count * (parseNumber(priceY) * hkDR - zs * hkDRY);
                    }
                }
                logMessage("***今天买入的部分hkDRYK:" + hkDRYK);
                //今日买入数据
                for (StockRecord buyT : mBuyListTemp) {
                    int count = parseShares(buyT.count);
                    String priceText = stripCurrency(buyT.price);
                    if (priceText == null) {
                        continue;
                    }
                    double selectedPrice = parseNumber(priceText);
                    yesterdayValue = yesterdayValue + selectedPrice * count * hkDR;
                    hkDRYK = hkDRYK + count * (sj - selectedPrice) * hkDR;
                }
            }
            // Written only inside the sellPrice branch, as text with three decimals.
            stockListModel.setTodayValue(formatPrice(yesterdayValue));
            logMessage("***计算每一个stockListModel的item的今日盈亏 endhkDRYK:" + hkDRYK);
        }
        return hkDRYK;
    }

    //计算在全仓卖出并且持仓数据不存在该股票时的当日盈亏
    private static double calcProfitNotHeld(String code, Vector<StockRecord> tradeRecords,
                                            String zuoshou, double hkDR, double hkDRY) {

        logMessage("***计算在全仓卖出并且持仓数据不存在该股票时的当日盈亏***");

        // A zero or unparsable price, or an empty code, returns 0 before any trade is read.
        double zs = parseNumber(stripCurrency(zuoshou));
        if ((zs == 0) || TextUtils.isEmpty(code)) {
            logMessage("昨收价zuoshoujia" + zs);
            return 0;
        }


        int stockNumber = 0;
        double sellTotalCapital = 0;
        double buyTotalCapital = 0;

        // Sums share counts and amounts of today's trades for the code. A trade with a zero price
        // adds to the share count but not to the amounts.
        if (tradeRecords != null) {
            for (StockRecord r : tradeRecords) {
                if (r == null || !code.equals(r.stockCode)) {
                    continue;
                }

                int count = parseShares(r.count);
                double priceF = parseNumber(stripCurrency(r.price));
                if (r.isBuy) {
                    stockNumber += count;
                    if (priceF == 0) continue;
                    buyTotalCapital += (count * priceF * hkDR);
                } else {
                    stockNumber += count;
                    if (priceF == 0) continue;
                    sellTotalCapital += (count * priceF * hkDR);
                }
            }
        }

        int stockNumY = 0 - stockNumber;
        logMessage("昨日持仓数量stockNumY:" + stockNumY + ", 今日买入数量buyNum" + stockNumber + ",今日卖出数量sellNum" + 0);
        return 0;
    }

    // 用于计算每一个stockListModel的item的成本
    private static double calcCost(HoldingItem stockListModel, double zs) {
        logMessage("***计算每一个stockListModel的item的成本 start");
        // Text that fails to parse counts as 0, so a bad price or count gives a cost of 0.
        double v = parseNumber(stripCurrency(stockListModel.costPrice)) *
                parseShares(stockListModel.holdCount) * zs;
        logMessage("***计算每一个stockListModel的item的成本 end");
        return v;
    }

    //用于判断是否在当日成交里面存在该支股票
    private static boolean hasTodayTrade(String code, Vector<StockRecord> tradeRecords) {
        logMessage("***判断是否在当日成交里面存在该支股票***");
        boolean contains = false;
        if (TextUtils.isEmpty(code) || tradeRecords == null) {
            return false;
        }

        // Stops at the first trade with this code and skips null entries.
        for (StockRecord r : tradeRecords) {
            if (r == null || !code.equals(r.stockCode)) {
                continue;
            }
            contains = true;
            break;
        }
        return contains;
    }

    //去掉货币单位
    private static String stripCurrency(String value) {
        // Removes each marker wherever it appears, e.g. "HK$12.300" becomes "12.300". Null and
        // empty text come back as they are, so callers must still handle null.
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("RMB", "");
            value = value.replace("US", "");
            value = value.replace("HK", "");
            value = value.replace("$", "");
        }
        return value;
    }

    //byPrice
    private static PriceRate getRateByPrice(String price) {
        String unit = getPriceType(price);
        logMessage("getPriceRateByPrice priceType:" + unit);
        return getRateByType(unit);
    }

    //byType
    private static PriceRate getRateByType(String type) {
        PriceRate rate;
        if (TextUtils.isEmpty(type)) {
            rate = rateTable.get("RMB");
        } else {
            // An unknown type gets null from the map; the callers in this class then keep their
            // default rate of 1.
            rate = rateTable.get(type);
        }
        return rate;
    }

    private static String getPriceType(String price) {
        String rate = "RMB";
        if (!TextUtils.isEmpty(price)) {
            // HK is tested before US, so text containing both maps to HK. Anything else, including
            // null or empty text, counts as RMB.
            if (price.contains("HK")) {
                rate = "HK";
            } else if (price.contains("US")) {
                rate = "US";
            }
        }
        return rate;
    }

    //计算出新的比值
    private static double calcRatio(String data1, String data2, String data3) {
        double v = parseNumber(data1);
        double v1 = parseNumber(data2);
        double v2 = parseNumber(data3);
        // If any input is zero or unparsable, data1 comes back parsed but otherwise unchanged.
        if (v == 0 || v1 == 0 || v2 == 0) {
            return v;
        }
        // The ×1000 and ÷1000 cancel, leaving data1 × data2 / data3 without rounding.
        v = v * v1 * 1000 / v2;
        v = v / 1000;
        return v;
    }

    //计算 data1 + data2 - data3
    private static double calcAdjustedPrice(String data1, String data2, String data3) {
        double v = parseNumber(data1);
        double v1 = parseNumber(data2);
        double v2 = parseNumber(data3);
        // If any input is zero, data1 comes back unchanged; otherwise the ×1000 factors cancel to
        // data1 + data2 − data3.
        if (v == 0 || v1 == 0 || v2 == 0) {
            return v;
        }
        v = v * 1000 + v1 * 1000 - v2 * 1000;
        v = v / 1000;
        return v;
    }

    //按新盈亏重新计算盈亏比例
    public static double calcYieldRatio(String newyingkui, String oldyingkui, String oldyingkuib) {
        logMessage("getYingKuiB:newyingkui:" + newyingkui + " oldyingkui:" + oldyingkui + " oldyingkuib:" + oldyingkuib);

        double data = 0;

        double v = parseNumber(newyingkui);
        double v1 = parseNumber(oldyingkui);
        if (oldyingkuib != null) {
            oldyingkuib = oldyingkuib.replace("%", "");
        }
        double v2 = parseNumber(oldyingkuib);
        // If the old value or the old rate is zero, the result is 0. If only the new value is
        // zero, the old rate comes back as is.
        if (v == 0 || v1 == 0 || v2 == 0) {
            data = v2 == 0 || v1 == 0 ? data : parseNumber(oldyingkuib);
            return data;
        }

        logMessage("getYingKuiB:nyk:" + v + " oyk:" + v1 + " oykb:" + v2);
        logMessage("getYingKuiB:double:" + (v / (v1 / v2)));
        logMessage("getYingKuiB:" + formatPrice(v / (v1 / v2)));
        // Once the ×1000 factors cancel, this equals new / (old / oldRate), e.g. 600 / (500 / 5) =
        // 6.
        data = v * 1000 / (v1 * 1000 / v2 / 1000);
        data = data / 1000;
        return data;
    }

    //计算差值
    private static double subtractPrices(String data1, String data2) {
        double v = parseNumber(data1);
        double v1 = parseNumber(data2);
        // If either side is zero, the result is 0 rather than a plain difference.
        if (v == 0 || v1 == 0) {
            return 0;
        }
        v = v * 1000 - v1 * 1000;
        v = v / 1000;
        return v;
    }

    /**
     * 判断股票代码是否应被跟踪计算。
     */
    private static boolean isTrackedStock(String stockCode) {
        // 排除黑名单中的特定代码
        for (String excluded : excludedCodes) {
            // Matches exact codes only; the next loop handles prefixes.
            if (!TextUtils.isEmpty(stockCode) && stockCode.equals(excluded)) {
                return false;
            }
        }

        // 排除特定前缀的代码
        for (String prefix : excludedPrefixes) {
            if (!TextUtils.isEmpty(stockCode) && stockCode.startsWith(prefix)) {
                return false;
            }
        }

        // Null or empty codes are never tracked, even when the exclusion lists are empty.
        return !TextUtils.isEmpty(stockCode);
    }

    /**
     * 判断股票市场类型是否启用
     *
     * @return true - 该市场启用/计算
     */
    public static boolean isNotExcludedMarket(String market) {
        for (String excluded : excludedMarkets) {
            if (!TextUtils.isEmpty(market) && market.equals(excluded)) {
                return false;
            }
        }
        // A null or empty market is reported as excluded.
        return !TextUtils.isEmpty(market);
    }

    /**
     * 安全解析数字，出错返回 0
     */
    private static double parseNumber(String text) {
        double result = 0;

        // Only text accepted by TextUtil.isNumeric is parsed. Rejected text gives 0, and so does a
        // parse failure, after its stack trace is printed.
        boolean isNumeric = TextUtil.isNumeric(text);
        if (isNumeric) {
            try {
                result = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将数量文本转换为整数，忽略小数部分
     */
    private static int parseShares(String text) {
        int result = 0;
        if (TextUtil.isNumeric(text)) {
            try {
                // Drops the fractional part, e.g. "150.00" becomes 150; the value is truncated,
                // not rounded.
                int index = text.indexOf(".");
                if (index != -1 && index < text.length()) {
                    text = text.substring(0, index);
                }
                // Values beyond the int range throw NumberFormatException and come out as 0.
                result = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Formats to three decimals with at least one integer digit, e.g. 1.5 gives "1.500" and
     * 0.12345 gives "0.123".
     */
    private static String formatPrice(double value) {
        return priceFormat.format(value);
    }

    /**
     * 记录日志辅助方法
     */
    private static void logMessage(String message) {
        // Every message goes to Logger.d under one fixed tag.
        Logger.d("WeiTuoCalculateUtil", message);
    }

    //筛选指定代码且可用的持仓
    public static ArrayList<HoldingItem> filterByCode(String code,ArrayList<HoldingItem> sources) {
        ArrayList<HoldingItem> result = new ArrayList<>();
        if (sources != null) {
            for (HoldingItem item : sources) {
                // TextUtils.equals handles a null code on either side. Disabled holdings are left
                // out, so a code with only disabled holdings is handled as not held.
                if (TextUtils.equals(item.stockCode, code) && item.isEnabled()) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
