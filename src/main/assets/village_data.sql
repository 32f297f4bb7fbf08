-- The village database of dynamic_form's location pickers: states, their districts, blocks and villages.
CREATE TABLE mst_states(id INTEGER PRIMARY KEY, strState VARCHAR);
CREATE TABLE rel_state_districts(id INTEGER PRIMARY KEY, intStateId INTEGER, strDistrict VARCHAR);
CREATE TABLE rel_district_blocks(id INTEGER PRIMARY KEY, intDistrictId INTEGER, strBlock VARCHAR);
CREATE TABLE rel_block_villages(id INTEGER PRIMARY KEY, intBlockId INTEGER, strVillage VARCHAR);
INSERT INTO mst_states VALUES (1, 'Madhya Pradesh'), (2, 'Odisha'), (99, 'OTHER');
INSERT INTO rel_state_districts VALUES
  (11, 1, 'Mandla'), (12, 1, 'Dindori'), (19, 1, 'OTHER'),
  (21, 2, 'Koraput'), (29, 2, 'OTHER');
INSERT INTO rel_district_blocks VALUES
  (111, 11, 'Bichhiya'), (112, 11, 'Niwas'), (119, 11, 'OTHER'),
  (121, 12, 'Amarpur'), (129, 12, 'OTHER'),
  (211, 21, 'Jeypore'), (219, 21, 'OTHER');
INSERT INTO rel_block_villages VALUES
  (1111, 111, 'Bamhani'), (1112, 111, 'Chiraidongri'), (1119, 111, 'OTHER'),
  (1121, 112, 'Manegaon'), (1129, 112, 'OTHER'),
  (1211, 121, 'Karanjia'), (1219, 121, 'OTHER'),
  (2111, 211, 'Boipariguda'), (2119, 211, 'OTHER');
