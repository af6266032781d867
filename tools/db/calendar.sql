-- Almanac data for src/main/assets/calendar.db.
-- festival: greenDAO FestivalEntityDao (com.elvedex.entity), all columns TEXT, no key.
-- month/date: month and day, in the lunar calendar when lunar = '1' (除夕 is 12/30: the last day of
-- 腊月, which is 29 in short years); startYear/endYear: first/last year kept (NULL = no bound);
-- levelSince9: 1 statutory holiday, 2 major festival, 3 other day; fromWhere: 中国 / 国际 / 西方.
PRAGMA user_version = 1;
CREATE TABLE festival (festivalId TEXT, month TEXT, date TEXT, lunar TEXT, name TEXT, shortName TEXT, startYear TEXT, endYear TEXT, levelSince9 TEXT, fromWhere TEXT, description TEXT);
INSERT INTO festival VALUES
('1','1','1','0','元旦','元旦',NULL,NULL,'1','国际','公历新年的第一天'),
('2','2','14','0','情人节','情人节',NULL,NULL,'3','西方','圣瓦伦丁节'),
('3','3','8','0','国际妇女节','妇女节',NULL,NULL,'2','国际','三八国际妇女节'),
('4','3','12','0','植树节','植树节','1979',NULL,'3','中国','1979年定为中国植树节'),
('5','4','1','0','愚人节','愚人节',NULL,NULL,'3','西方','四月一日愚人节'),
('6','5','1','0','劳动节','劳动节',NULL,NULL,'1','国际','五一国际劳动节'),
('7','5','4','0','青年节','青年节',NULL,NULL,'2','中国','纪念五四运动'),
('8','6','1','0','儿童节','儿童节',NULL,NULL,'2','国际','六一国际儿童节'),
('9','7','1','0','建党节','建党节',NULL,NULL,'2','中国','中国共产党成立纪念日'),
('10','8','1','0','建军节','建军节',NULL,NULL,'2','中国','中国人民解放军建军纪念日'),
('11','9','10','0','教师节','教师节','1985',NULL,'2','中国','1985年起每年9月10日'),
('12','10','1','0','国庆节','国庆','1949',NULL,'1','中国','中华人民共和国成立纪念日'),
('13','12','24','0','平安夜','平安夜',NULL,NULL,'3','西方','圣诞节前夜'),
('14','12','25','0','圣诞节','圣诞节',NULL,NULL,'3','西方','纪念耶稣诞生'),
('15','1','1','1','春节','春节',NULL,NULL,'1','中国','农历正月初一'),
('16','1','15','1','元宵节','元宵节',NULL,NULL,'2','中国','正月十五，赏灯吃元宵'),
('17','2','2','1','龙抬头','龙抬头',NULL,NULL,'3','中国','二月二，春耕开始'),
('18','5','5','1','端午节','端午节',NULL,NULL,'1','中国','五月初五，赛龙舟吃粽子'),
('19','7','7','1','七夕节','七夕',NULL,NULL,'2','中国','七月初七，牛郎织女相会'),
('20','7','15','1','中元节','中元节',NULL,NULL,'3','中国','七月十五，祭祖'),
('21','8','15','1','中秋节','中秋节',NULL,NULL,'1','中国','八月十五，赏月吃月饼'),
('22','9','9','1','重阳节','重阳节',NULL,NULL,'2','中国','九月初九，登高敬老'),
('23','12','8','1','腊八节','腊八节',NULL,NULL,'3','中国','腊月初八，喝腊八粥'),
('24','12','23','1','小年','小年',NULL,NULL,'3','中国','腊月二十三，祭灶'),
('25','12','30','1','除夕','除夕',NULL,NULL,'1','中国','农历年的最后一天');
-- yi/ji by the twelve day officers 建除十二神 (n: 0 建 … 11 闭); items are dot-separated.
CREATE TABLE jianchu (n INTEGER, name TEXT, yi TEXT, ji TEXT);
INSERT INTO jianchu VALUES
(0,'建','出行.上任.会友.上书.见贵','动土.开仓.嫁娶.掘井'),
(1,'除','除服.疗病.沐浴.扫舍.出行','嫁娶.上任.开市.移徙'),
(2,'满','祭祀.祈福.嫁娶.开市.交易','服药.栽种.动土.上任'),
(3,'平','修饰垣墙.平治道涂','嫁娶.开市.移徙.安葬'),
(4,'定','冠带.会友.嫁娶.交易.纳畜','词讼.出行.移徙'),
(5,'执','捕捉.祭祀.祈福.立券','开市.移徙.出行.交易'),
(6,'破','求医.破屋.坏垣','嫁娶.开市.出行.动土.安葬'),
(7,'危','安床.祭祀.交易','登高.行船.出行'),
(8,'成','嫁娶.开市.入学.上任.移徙','词讼'),
(9,'收','纳财.捕捉.纳畜.祈福','出行.安葬.放债'),
(10,'开','祭祀.祈福.开市.入学.求医.嫁娶','安葬.动土'),
(11,'闭','筑堤.补垣.安葬','开市.出行.求医.上任');
-- yiji: the yi/ji for the key YiJiData.query gets: ((gzDay-(gzMonth-2)%12)%12), "-", (gzDay%60),
-- i.e. (officer+2)%12, "-" and the day's 60-cycle index, as text.
CREATE VIEW yiji AS WITH RECURSIVE d(i) AS (SELECT 0 UNION ALL SELECT i+1 FROM d WHERE i<59)
SELECT ((n+2)%12)||'-'||i AS code, yi, ji FROM jianchu, d;
